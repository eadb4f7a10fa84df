/*
 * Gson ObjectConstructor that creates an empty EnumSet for the element type declared in a
 * parameterized EnumSet type. Gson fills the set afterwards.
 */
package unnamed;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;

public class EnumSetTypeAdapter implements ObjectConstructor {

    public final Type type;

    public EnumSetTypeAdapter(ConstructorConstructor context, Type type) {
        this.type = type;
    }

    @Override
    public Object construct() {
        // A raw EnumSet carries no element type, so it is rejected with ApiException.
        if (!(type instanceof ParameterizedType)) {
            throw new ApiException("Invalid EnumSet type: " + type.toString());
        }
        // Example: for EnumSet<Color> this is Color.class, and construct returns
        // EnumSet.noneOf(Color.class).
        Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (!(elementType instanceof Class)) {
            throw new ApiException("Invalid EnumSet type: " + type.toString());
        }
        return EnumSet.noneOf((Class) elementType);
    }
}
