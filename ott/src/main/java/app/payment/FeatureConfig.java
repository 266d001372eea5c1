package app.payment;

/**
 * One feature column of the plans list: its code (the key in each package's features) and its
 * data type.
 */
public class FeatureConfig {
    public String code;
    public String dataType;
}
