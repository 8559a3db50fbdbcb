package meldevio.edu.derma_cosmetics.Model;

/**
 * One entry of Realtime Database Users_Mail: whether the user is an admin, the mail and the
 * membership status (SILVER or GOLD).
 */
public class Users_Model {
    private String admin;
    private String user_mail;
    private String status;

    public Users_Model() {
    }

    public Users_Model(String admin, String user_mail, String status) {
        this.admin = admin;
        this.user_mail = user_mail;
        this.status = status;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getUser_mail() {
        return user_mail;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
