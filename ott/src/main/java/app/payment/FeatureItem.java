package app.payment;

/**
 * One feature row of a package or payment option: its value, how the value is shown (valueType),
 * the price it goes with, and a title and description.
 */
public class FeatureItem {
    public String value;
    public String valueType;
    public Double price;
    public String title;
    public String description;
}
