/*
 * Classifies a view as sensitive input when it is a TextView whose input type or text marks it as
 * a password, card number, person name, postal address, phone number or e-mail address, checked in
 * that order and stopping at the first hit. Every check runs under ExceptionGuard: when the guard
 * reports the class or INSTANCE disabled, or a check throws, that check counts as false. The same
 * class lists the app's running processes as CardViewHolder2 records and resolves the current one,
 * falling back to OS process-name APIs. Its interface methods do nothing or return false.
 */
package analytics.event;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.util.ProcessUtils;

import ef.EmptyList;
import ef.k_2;
import ef.o;

import context.j_2;

import signin.SignInCallback;

import j.MenuBuilder;
import j.b0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lc.CardViewHolder2;

import app.proto.AnalyticsHelper;

import app.dialogs.DialogActionListener;

import ua.Intrinsics;

import xf.Regex;

import y6.ExceptionGuard;

public class SensitiveInputDetector implements b0, AnalyticsHelper, DialogActionListener, j_2 {

    /**
     * Shared instance that isSensitiveField uses as the ExceptionGuard key for each per-check
     * guard, including the one inside isCreditCardNumber.
     */
    public static final SensitiveInputDetector INSTANCE = new SensitiveInputDetector();

    /**
     * LISTENER and DETECTOR are further distinct instances, and since the class has no fields they
     * differ only in identity.
     */
    public static final AnalyticsHelper LISTENER = new SensitiveInputDetector();

    public static final SensitiveInputDetector DETECTOR = new SensitiveInputDetector();

    public SensitiveInputDetector() { }

    /**
     * Returns true only for a TextView that matches one of the checks; a non-TextView, a disabled
     * class guard, or any Throwable escaping the body gives false.
     */
    public static final boolean isSensitiveField(View view) {
        if (ExceptionGuard.isDisabled(SensitiveInputDetector.class)) {
            return false;
        }
        try {
            if (!(view instanceof TextView)) {
                return false;
            }
            TextView textView = (TextView) view;
            SensitiveInputDetector detector = INSTANCE;

            // password input type or masked text
            boolean isPassword = false;
            if (!ExceptionGuard.isDisabled(detector)) {
                try {
                    // The whole input type must equal 128 exactly with no masking, so a value that
                    // combines it with other bits is not matched here, though a
                    // PasswordTransformationMethod still counts; the later checks compare exactly
                    // in the same way.
                    isPassword = textView.getInputType() == 128
                            || textView.getTransformationMethod() instanceof PasswordTransformationMethod;
                } catch (Throwable e) {
                    ExceptionGuard.handleError(e, detector);
                    isPassword = false;
                }
            }
            // The card-number check runs after the password check and applies its own guard and
            // catch inside isCreditCardNumber.
            if (isPassword || detector.isCreditCardNumber(textView)) {
                return true;
            }

            // person name input type
            boolean isPersonName = false;
            if (!ExceptionGuard.isDisabled(detector)) {
                try {
                    isPersonName = textView.getInputType() == 96;
                } catch (Throwable e) {
                    ExceptionGuard.handleError(e, detector);
                    isPersonName = false;
                }
            }
            if (isPersonName) {
                return true;
            }

            // postal address input type
            boolean isPostalAddress = false;
            if (!ExceptionGuard.isDisabled(detector)) {
                try {
                    isPostalAddress = textView.getInputType() == 112;
                } catch (Throwable e) {
                    ExceptionGuard.handleError(e, detector);
                    isPostalAddress = false;
                }
            }
            if (isPostalAddress) {
                return true;
            }

            // phone input type
            boolean isPhone = false;
            if (!ExceptionGuard.isDisabled(detector)) {
                try {
                    isPhone = textView.getInputType() == 3;
                } catch (Throwable e) {
                    ExceptionGuard.handleError(e, detector);
                    isPhone = false;
                }
            }
            if (isPhone) {
                return true;
            }

            // email input type, or text that looks like an e-mail address
            boolean isEmail = false;
            if (!ExceptionGuard.isDisabled(detector)) {
                try {
                    // An exact e-mail input type wins without reading the text; otherwise the
                    // current text must fully match Patterns.EMAIL_ADDRESS, and null or empty text
                    // counts as not an e-mail.
                    if (textView.getInputType() == 32) {
                        isEmail = true;
                    } else {
                        String text = HomeScreenPresenter.getText(textView);
                        if (text != null && text.length() != 0) {
                            isEmail = Patterns.EMAIL_ADDRESS.matcher(text).matches();
                        } else {
                            isEmail = false;
                        }
                    }
                } catch (Throwable e) {
                    ExceptionGuard.handleError(e, detector);
                    isEmail = false;
                }
            }
            return isEmail;
        } catch (Throwable e) {
            ExceptionGuard.handleError(e, SensitiveInputDetector.class);
            return false;
        }
    }

    /**
     * Builds one CardViewHolder2 for each running process that shares this app's uid, carrying its
     * name, pid, importance and a flag from Intrinsics.b comparing the entry's name with the
     * application's process name. A missing ActivityManager or a null process list yields an empty
     * result.
     */
    public List listAppProcesses(Context context) {
        int uid = context.getApplicationInfo().uid;
        String processName = context.getApplicationInfo().processName;
        Object systemService = context.getSystemService("activity");
        ActivityManager manager;
        if (systemService instanceof ActivityManager) {
            manager = (ActivityManager) systemService;
        } else {
            manager = null;
        }
        List runningAppProcesses;
        if (manager != null) {
            runningAppProcesses = manager.getRunningAppProcesses();
        } else {
            runningAppProcesses = null;
        }

        List processes = o.G0(runningAppProcesses == null ? EmptyList.INSTANCE : runningAppProcesses);
        ArrayList envs = new ArrayList();

        // keep only the processes that belong to this app
        for (Object element : processes) {
            if (((ActivityManager.RunningAppProcessInfo) element).uid == uid) {
                envs.add(element);
            }
        }

        Iterator iterator = envs.iterator();
        ArrayList result = new ArrayList(k_2.C0(envs, 10));

        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo element = (ActivityManager.RunningAppProcessInfo) iterator.next();
            result.add(new CardViewHolder2(element.processName, element.pid, element.importance, Intrinsics.b(element.processName, processName)));
        }

        return result;
    }

    /**
     * Scans listAppProcesses for the first record whose pid equals Process.myPid(); if none
     * matches, it builds one from getProcessName with importance 0 and the flag false, so an
     * unlisted pid 4321 gives (name, 4321, 0, false).
     */
    public CardViewHolder2 getCurrentProcessInfo(Context context) {
        int myPid = android.os.Process.myPid();
        Iterator iterator = this.listAppProcesses(context).iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }

            Object element = iterator.next();
            if (((CardViewHolder2) element).pid == myPid) {
                match = element;
                break;
            }
        } while (true);

        CardViewHolder2 details = (CardViewHolder2) match;
        // the current process was not listed by the system
        if (details == null) {
            details = new CardViewHolder2(this.getProcessName(), myPid, 0, false);
        }

        return details;
    }

    /**
     * Picks the source by API level: 33 and up use Process.myProcessName, 28 to 32 try
     * Application.getProcessName, and anything left falls back to ProcessUtils.getMyProcessName,
     * returning an empty string when that is null too.
     */
    public String getProcessName() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            String name = android.os.Process.myProcessName();
            Intrinsics.f(name, "myProcessName()");
            return name;
        } else {
            if (sdkInt >= 28) {
                String processName = Application.getProcessName();
                if (processName != null) {
                    return processName;
                }
            }

            String myProcessName = ProcessUtils.getMyProcessName();
            if (myProcessName == null) {
                return "";
            }

            return myProcessName;
        }
    }

    /**
     * Treats the text as a card number when, after whitespace matches are replaced by the empty
     * string, it has 12 to 19 characters, all digits, and passes the Luhn checksum; a disabled
     * guard or any Throwable gives false.
     */
    public boolean isCreditCardNumber(TextView textView) {
        boolean xx = false;
        if (ExceptionGuard.isDisabled(this)) {
            return false;
        } else {
            try {
                String text = HomeScreenPresenter.getText(textView);
                Regex pattern = new Regex("\\s");
                String replacement = "";
                String string = pattern.c(text, replacement);
                int length = string.length();
                // The bounds are inclusive: 12 and 19 characters pass, while 11 and 20 fail.
                if (12 > length || length > 19) {
                    return false;
                }

                // Luhn checksum over the digits, from the rightmost one
                boolean luhnCheck = false;
                int totalSum = 0;

                for (int index = length - 1; index >= 0; index--) {
                    char digitChar = string.charAt(index);
                    // Character.isDigit accepts any Unicode decimal digit and Character.digit
                    // gives its value, so non-ASCII digits also take part in the checksum.
                    if (!Character.isDigit(digitChar)) {
                        return false;
                    }

                    int digit = Character.digit(digitChar, 10);
                    if (digit < 0) {
                        // Anything thrown inside the try, this included, is caught below, passed
                        // to ExceptionGuard and turned into false.
                        throw new IllegalArgumentException("Char " + digitChar + " is not a decimal digit");
                    }

                    // Every second digit from the right is doubled, and a doubled value over 9
                    // becomes its last digit plus one, the same as subtracting 9: 7 gives 14, then
                    // 5.
                    if (luhnCheck) {
                        digit = 2 * digit;
                        if (digit > 9) {
                            digit = digit % 10 + 1;
                        }
                    }

                    totalSum = digit + totalSum;
                    luhnCheck = !luhnCheck;
                }

                // For 4111 1111 1111 1111, the 8 undoubled ones give 8, the 7 doubled ones give 14
                // and the leading 4 doubled gives 8, a total of 30, so it passes.
                if (totalSum % 10 == 0) {
                    xx = true;
                }
            } catch (Throwable e) {
                ExceptionGuard.handleError(e, this);
                return false;
            }

            return xx;
        }
    }

    /**
     * Both arguments are ignored, so the result matches the no-argument constructor.
     */
    public SensitiveInputDetector(SignInCallback callback, int flags) { }

    /**
     * Always reports false.
     */
    @Override
    public boolean e(MenuBuilder menu) {
        return false;
    }

    /**
     * The remaining interface methods are empty.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) { }

    @Override
    public void onDismiss() { }

    @Override
    public void bind(Button button, Object data) { }
}
