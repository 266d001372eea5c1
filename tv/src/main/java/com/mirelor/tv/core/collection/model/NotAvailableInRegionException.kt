/*
 * Declares a class with no members, parameters or declared supertype.
 */
package com.mirelor.tv.core.collection.model

class NotAvailableInRegionException
