package com.zentenia.ist.net.response;

/**
 * access_token from the OAuth login body; token and ticketId from getRPToken.
 */
public class TokenResponse {
    private String access_token;
    private String token;
    private String ticketId;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken() {
        return token;
    }

    public String getTicketId() {
        return ticketId;
    }
}
