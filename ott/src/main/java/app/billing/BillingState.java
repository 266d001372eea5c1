package app.billing;

import java.util.ArrayList;

/**
 * Represents the state of the billing operation.
 */
public abstract class BillingState {
  /**
   * Always null; the three lists below are static and shared by every user of the class.
   */
  public static final BillingState instance = null;

  /**
   * List of in-app purchases.
   */
  public static ArrayList inAppPurchases = new ArrayList();

  /**
   * List of subscription purchases.
   */
  public static ArrayList subscriptionPurchases = new ArrayList();

  /**
   * List of pending purchases.
   */
  public static ArrayList pendingPurchases = new ArrayList();

}
