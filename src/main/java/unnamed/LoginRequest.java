package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Field keys come from SerializedName, and clientType defaults to mobile.
 */
public class LoginRequest  {

    @SerializedName("user")
    public String user;
    @SerializedName("passwd")
    public String passwd;
    @SerializedName("clienttype")
    public String clientType = "mobile";


    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
