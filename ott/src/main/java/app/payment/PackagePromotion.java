package app.payment;

/**
 * The sign-up package promotion of the app configuration (read from its JSON with Gson).
 */
public class PackagePromotion {
}
