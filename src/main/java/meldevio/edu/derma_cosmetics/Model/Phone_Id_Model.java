/*
 * Wraps a single Quota_Times string; the no-argument constructor leaves it null.
 */
package meldevio.edu.derma_cosmetics.Model;

public class Phone_Id_Model {
    /**
     * Stored as text, so any numeric use of the quota needs parsing first.
     */
    private String Quota_Times;

    public Phone_Id_Model() {
    }

    public Phone_Id_Model(String quota_Times) {
        Quota_Times = quota_Times;
    }

    public String getQuota_Times() {
        return Quota_Times;
    }

    public void setQuota_Times(String quota_Times) {
        Quota_Times = quota_Times;
    }
}
