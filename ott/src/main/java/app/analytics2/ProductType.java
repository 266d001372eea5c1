package app.analytics2;

public enum ProductType {
    SUBSCRIPTION("subscription"),
    CONSUMABLE("consumable"),
    NONCONSUMABLE("nonconsumable");

    /**
     * Lowercase form used in place of the constant name.
     */
    public String value = "";

    ProductType(String value) {
        this.value = value;
    }
}
