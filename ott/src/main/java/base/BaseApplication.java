package base;

import android.app.Application;

/**
 * Application base class of the program.
 */
public class BaseApplication extends Application {
}
