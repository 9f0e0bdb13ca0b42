/*
 * Names the server endpoints that AuthManager.resolveUrl maps to URLs; because it switches on
 * ordinal(), inserting or reordering constants changes the URL each one gets.
 */
package app.auth;

/**
 * Server endpoints. AuthManager.resolveUrl switches on ordinal(): keep this order.
 * apiBase is the raw lookup URL a VOD id is appended to (then the token); logoPath resolves to "".
 */
public enum ServerConfig {
    LOGIN,
    REGISTER,
    AUTH,
    CHANNELS,
    VOD,
    EPG,
    UPDATE,
    MESSAGE,
    VOD_TAG,
    apiBase,
    VOD_TAG_RAW,
    homeDataUrl,
    WSGUARD,
    logoPath
}
