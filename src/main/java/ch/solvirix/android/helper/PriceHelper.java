package ch.solvirix.android.helper;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.model.menu.MenuProductModel;
import ch.solvirix.android.model.menu.MenuProductOptionValueModel;

import java.util.ArrayList;

/**
 * Formats prices for display using the chf string resource, and parses display strings back to
 * doubles. The ".-" suffix stands for a whole amount. Every method that reads a resource needs
 * BaseActivity.currentActivity to be set.
 */
public class PriceHelper {

    public static String getPriceWithCurreny(String price){
        String _price = PriceHelper.roundFractions(price);
        return BaseActivity.currentActivity.getString(R.string.chf) + " " + _price;
    }

    /**
     * String.valueOf(12.0) gives "12.0", which roundFractions turns into "12.-".
     */
    public static String getPriceWithCurreny(Double price){
        String _price = PriceHelper.roundFractions(String.valueOf(price));
        return BaseActivity.currentActivity.getString(R.string.chf) + " " + _price;
    }

    /**
     * Prints the raw Double with no ".-" rewrite, so 12.0 stays "12.0".
     */
    public static String getPriceWithCurrenyAndFractions(Double price){
        return BaseActivity.currentActivity.getString(R.string.chf) + " " + price;
    }



    public static String removeCurrencyFromPrice(String price){
        return price.replace(BaseActivity.currentActivity.getString(R.string.chf),"").trim();
    }


    /**
     * Divides the shown total by currentCount to get the unit price, so currentCount must not be
     * 0. Example: "24.-" with a count going from 2 to 3 gives 24 / 2 = 12, then 12 * 3 = 36.0,
     * shown as "36.-".
     */
    public static String calculatePriceAfterCountChanged(String currentPrice, int currentCount, int newCount){

        Double price  = stringToDouble(removeCurrencyFromPrice( currentPrice));

        //extract backend price
        Double unitPrice = Double.valueOf(price/currentCount);

        //new price
        Double d = unitPrice * newCount;

        return  getPriceWithCurreny(d);
    }

    /**
     * Price is the base price plus or minus the one chosen value, times the count. Example: base
     * 15, "+" 3, count 2 gives (15 + 3) * 2 = 36. Any prefix other than "+" or "-" leaves the base
     * unchanged. A null prefix throws in the switch.
     */
    public static String calculatePriceAfterRadioOptionValueChanged(int productCount, MenuProductModel  product, MenuProductOptionValueModel value){

        Double newFinalPrice = stringToDouble(product.getPrice());

        switch (value.getPrice_prefix()){
            case "+" :
                newFinalPrice += stringToDouble(value.getPrice());
                break;
            case "-" :
                newFinalPrice -= stringToDouble(value.getPrice());
                break;
        }

        newFinalPrice *= productCount;


        return getPriceWithCurreny(newFinalPrice);
    }

    /**
     * Like the radio case, but every selected value is added or subtracted before the product
     * count is applied. Unselected values are ignored.
     */
    public static String calculatePriceAfterCheckboxOptionValueChanged(int productCount, MenuProductModel product, ArrayList<MenuProductOptionValueModel> values){


        Double newFinalPrice  = PriceHelper.stringToDouble(product.getPrice());


        for (MenuProductOptionValueModel value : values) {
            if(value.isSelected()){

                switch (value.getPrice_prefix()){
                    case "+" :
                        newFinalPrice += stringToDouble(value.getPrice());
                        break;
                    case "-" :
                        newFinalPrice -=  stringToDouble(value.getPrice());
                        break;
                }
            }
        }


        newFinalPrice = newFinalPrice * productCount;


        return  PriceHelper.getPriceWithCurreny(newFinalPrice);
    }


    public static String getProductOptionPriceText(MenuProductOptionValueModel optionValue){

        String prefixSign = optionValue.getPrice_prefix();
        String price = optionValue.getPrice();

        return  prefixSign + " " + BaseActivity.currentActivity.getString(R.string.chf) + " " + roundFractions(price);

    }



    /**
     * Floors, not rounds, to two decimals. Example: "9.999" gives 9.99, and "12.-" is read as
     * "12.00", so 12.0.
     */
    public static Double stringToDouble(String value){
        return Math.floor(Double.valueOf(addFractions(value)  )* 100) / 100;
    }



    public static String roundFractions(String price){

        // Checked first so that a zero total also gets the ".-" form.
        if(price.equals("0")){
            price = "0.-";
        }

        // replace() changes every occurrence, so this relies on the fraction being the only ".0"
        // in the string.
        if(price.endsWith(".0")){
            price = price.replace(".0",".-");
        }
        else if(price.endsWith(".00")){
            price = price.replace(".00",".-");
        }
        else if(price.endsWith(".000")){
            price = price.replace(".000",".-");
        }
        else if(price.endsWith(".0000")){
            price = price.replace(".0000",".-");
        }

        return price;
    }

    /**
     * Inverse of roundFractions for the ".-" form only, so Double.valueOf can parse it.
     */
    private static String addFractions(String price){
        return price.endsWith(".-") ? price.replace(".-",".00")  : price;
    }


}
