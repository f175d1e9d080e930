/*
 * Holds one account-name verification response: account name, IBAN, BIC, matched-name value,
 * message, reason, verified flag, and creation and update dates. The fields are plain, with a
 * getter and setter each and no validation or defaults, so every field is null until its setter
 * runs. It implements Serializable, so instances can be written with Java serialization.
 */
package vop.model;

import java.io.Serializable;
import java.util.Date;

public class VopVerificationData implements Serializable {

    private String accountName;
    private Date createdDate;
    private Date updatedDate;
    private String iban;
    private String bic;
    private String message;
    private Boolean verified;
    private String matchedName;
    private String reason;

    public String getMatchedName() {
        return matchedName;
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getReason() {
        return reason;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Boxed Boolean, so it can be null as well as true or false. Unboxing a null value to boolean
     * throws NullPointerException.
     */
    public Boolean getVerified() {
        return verified;
    }

    public String getBic() {
        return bic;
    }

    public String getIban() {
        return iban;
    }

    public void setMatchedName(String name) {
        this.matchedName = name;
    }

    public void setUpdatedDate(Date date) {
        this.updatedDate = date;
    }

    public void setCreatedDate(Date date) {
        this.createdDate = date;
    }

    public void setAccountName(String name) {
        this.accountName = name;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }
}
