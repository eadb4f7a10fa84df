package unnamed;

/**
 * Field keys come from FieldName, and clientType defaults to mobile.
 */
public class LoginRequest  {

    @FieldName("user")
    public String user;
    @FieldName("passwd")
    public String passwd;
    @FieldName("clienttype")
    public String clientType = "mobile";


    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
