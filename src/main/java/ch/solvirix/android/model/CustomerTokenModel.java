package ch.solvirix.android.model;

import java.io.Serializable;

/**
 * The server sends the token; the app adds the store it was issued for.
 */
public class CustomerTokenModel implements Serializable {

    private String token;
    private StoreModel storeOfToken;

    public String getToken() {
        return token;
    }

    public StoreModel getStoreOfToken() {
        return storeOfToken;
    }

    public void setStoreOfToken(StoreModel storeOfToken) {
        this.storeOfToken = storeOfToken;
    }
}
