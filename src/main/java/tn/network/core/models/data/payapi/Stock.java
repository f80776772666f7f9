/*
 * Describes one purchasable package: Gson fills the @Expose fields such as price, currency and
 * sku, while the unexposed per-day amount, period in days, discount, intro flag and image id hold
 * only what callers store through setters. Identity rests on sku alone, so lists, sets and map
 * keys treat two Stocks with the same sku as the same package.
 */
package tn.network.core.models.data.payapi;

import com.google.gson.annotations.Expose;

public class Stock {
    @Expose
    private double amount;
    @Expose
    private double amountPerPeriod;
    @Expose
    private String currency;
    @Expose
    private String currencySymbol;
    @Expose
    private boolean isDefault;
    @Expose
    private String description;
    @Expose
    private String sku;
    @Expose
    private String packageTitle;
    @Expose
    private String periodType;
    private int imageDescription;
    private double amountPerDay;
    private int periodInDays;
    private String discount;
    private boolean isIntro;
    private double originalAmountPerDay;

    public int getImageDescription() {
        return imageDescription;
    }

    public int getPeriodInDays() {
        return periodInDays;
    }

    public void setPeriodInDays(int periodInDays) {
        this.periodInDays = periodInDays;
    }

    public String getSku(){
        return sku;
    }

    public double getAmount(){
        return amount;
    }

    public double getAmountPerPeriod(){
        return amountPerPeriod;
    }

    public String getCurrency(){
        return currency;
    }

    public String getCurrencySymbol(){
        return currencySymbol;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getDescription(){
        return description;
    }

    public String getPackageTitle(){
        return packageTitle;
    }

    public String getPeriodType() {
        return periodType;
    }

    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountPerPeriod(double amountPerPeriod) {
        this.amountPerPeriod = amountPerPeriod;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public double getAmountPerDay() {
        return amountPerDay;
    }

    public void setAmountPerDay(double pricePerDay) {
        amountPerDay = pricePerDay;
    }

    public double getOriginalAmountPerDay() {
        return originalAmountPerDay;
    }

    public void setOriginalAmountPerDay(double originalAmountPerDay) {
        this.originalAmountPerDay = originalAmountPerDay;
    }

    public void setImageDescription(int image) {
        imageDescription = image;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public boolean isIntro() {
        return isIntro;
    }

    public void setIsIntro(boolean isIntro) {
        this.isIntro = isIntro;
    }

    /**
     * Compares only sku: a Stock with sku "m1" priced 9.99 equals one with sku "m1" priced 4.99. A
     * null sku on this side throws NullPointerException.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Stock lStock = (Stock) o;

        return sku.equals(lStock.sku);
    }

    /**
     * Matches equals by hashing sku alone, keeping hash-based collections consistent; a null sku
     * throws here too.
     */
    @Override
    public int hashCode() {
        return sku.hashCode();
    }
}
