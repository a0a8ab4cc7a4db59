/*
 * A logged-in customer: id, first and last name, email, phone and the nested token. It is
 * Serializable together with the token model.
 */
package ch.solvirix.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserModel implements Serializable {

    @SerializedName("customer_id")
    private String id;

    private String firstname;
    private String lastname;
    private String email;
    private String telephone;
    private CustomerTokenModel token;

    /**
     * Does not touch token, which stays null if the answer lacked it.
     */
    public void checkNull() {
        if (id == null) id = "";
        if (firstname == null) firstname = "";
        if (lastname == null) lastname = "";
        if (email == null) email = "";
        if (telephone == null) telephone = "";
    }

    public String getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * The names are joined with one space. After checkNull, an empty last name leaves a trailing
     * space. Without checkNull, a null name is printed as the word null.
     */
    public String getFullname() {
        return firstname + " " + lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public CustomerTokenModel getToken() {
        return token;
    }
}
