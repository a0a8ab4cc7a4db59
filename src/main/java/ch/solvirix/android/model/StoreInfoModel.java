/*
 * Declares no fields or methods, so an instance carries no data.
 */
package ch.solvirix.android.model;

public class StoreInfoModel {
}
