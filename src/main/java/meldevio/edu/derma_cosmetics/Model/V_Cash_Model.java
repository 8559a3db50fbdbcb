package meldevio.edu.derma_cosmetics.Model;

/**
 * One payment request under Realtime Database vodafone: the member's mail, the transfer number
 * (or "paypal"), the request status and the member's phone.
 */
public class V_Cash_Model {
    private String mail, trx_number, status, phone_number;

    public V_Cash_Model() {
    }

    public V_Cash_Model(String mail, String trx_number, String status, String phone_number) {
        this.mail = mail;
        this.trx_number = trx_number;
        this.status = status;
        this.phone_number = phone_number;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getTrx_number() {
        return trx_number;
    }

    public void setTrx_number(String trx_number) {
        this.trx_number = trx_number;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
