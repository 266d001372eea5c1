package forms;

/**
 * One choice of a dialog form (a radio button): its label, the form element it answers and the
 * value that is submitted for it.
 */
public class FormField {
    public String title;
    public String elementCode;
    public String value;
    public String formCode;
    public String targetCode;
    public int index;
}
