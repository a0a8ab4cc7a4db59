package ch.solvirix.android.helper;

import ch.solvirix.android.R;
import ch.solvirix.android.activity.BaseActivity;
import ch.solvirix.android.model.menu.MenuProductModel;
import ch.solvirix.android.model.menu.MenuProductOptionModel;
import ch.solvirix.android.model.menu.MenuProductOptionValueModel;

import java.util.Locale;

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
     * Printed with two decimals, so 23.5 gives "23.50" and 12.0 gives "12.00", which
     * roundFractions turns into "12.-".
     */
    public static String getPriceWithCurreny(Double price){
        String _price = PriceHelper.roundFractions(String.format(Locale.US, "%.2f", price));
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
     * Price is the base price plus or minus every selected value of every option (radio, select
     * and checkbox alike), times the count. Example: base 15, "+" 6 and "+" 2 chosen, count 2
     * gives (15 + 6 + 2) * 2 = 46. Unselected values are ignored. Any prefix other than "+" or
     * "-" leaves the price unchanged. A null prefix throws in the switch.
     */
    public static String calculatePriceAfterOptionValueChanged(int productCount, MenuProductModel product){


        Double newFinalPrice  = PriceHelper.stringToDouble(product.getPrice());


        for (MenuProductOptionModel option : product.getProductOptionList()) {
            for (MenuProductOptionValueModel value : option.getOptionValueModelList()) {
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
     * Rounds to two decimals, so "18.90" stays 18.9 where flooring 18.9 * 100 would give 18.89.
     * "12.-" is read as "12.00", so 12.0.
     */
    public static Double stringToDouble(String value){
        return Math.round(Double.valueOf(addFractions(value)  )* 100) / 100.0;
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
