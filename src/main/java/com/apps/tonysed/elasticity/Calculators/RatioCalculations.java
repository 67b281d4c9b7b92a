/*
 * Computes groups of financial ratios from raw statement figures and supplies display titles and
 * formatted text for them. Each get…Ratios method returns a new list of doubles in a fixed order.
 * The get…RatiosTitles method of the same group returns labels in that same order, so index i of
 * one labels index i of the other. getValueFormated then turns a single value into text, using the
 * shared universalFunctions formatter and a suffix chosen by category and unit.
 */
package com.apps.tonysed.elasticity.Calculators;

import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.util.ArrayList;

public class RatioCalculations {
    /**
     * Formatter holder shared by every call; each string that getValueFormated returns passes
     * through its decimalFormat.
     */
    UniversalFunctions universalFunctions = new UniversalFunctions();

    //Liquidity ratios
    public static class RatioFunctions {
        /**
         * Gives the same figure as the first entry of getLiquidityRatios, but because the nested
         * class is static it can be called without an outer instance.
         */
        public double getCurrentRatio(double currentAssets, double currentLiabilities) {
            return currentAssets / currentLiabilities;
        }
    }

    /**
     * Returns the current, quick and cash ratios in that order. Inputs of 200 assets, 100
     * liabilities, 50 inventories and 20 cash give 2.0, 1.5 and 0.2. Because this is double
     * division, zero liabilities gives Infinity or NaN instead of throwing an exception.
     */
    public ArrayList<Double> getLiquidityRatios(double currentAssets, double currentLiabilities, double
            inventories, double cash) {
        ArrayList<Double> elements = new ArrayList<>();

        elements.add(currentAssets / currentLiabilities);
        // The quick ratio removes inventories from current assets before dividing.
        elements.add((currentAssets - inventories) / currentLiabilities);
        elements.add(cash / currentLiabilities);

        return elements;
    }

    /**
     * Returns four percentages: each quotient is multiplied by 100, so 0.25 becomes 25.0.
     */
    public ArrayList<Double> getProfitabilityRatios(double profitBeforeInterestAndTax, double
            totalAssets, double currentLiabilities, double incomes, double grossProfit, double operatingExpenses, double profitAfterTax
            , double shareholdersEquity) {
        ArrayList<Double> elements = new ArrayList<>();

        // Capital employed is total assets minus current liabilities, so PBIT 50, assets 300 and
        // liabilities 100 give 50 / 200 * 100 = 25.0.
        elements.add(profitBeforeInterestAndTax / (totalAssets - currentLiabilities) * 100);
        elements.add(profitBeforeInterestAndTax / incomes * 100);
        elements.add(grossProfit / incomes * 100);
        elements.add(profitAfterTax / shareholdersEquity * 100);

        return elements;
    }

    /**
     * Returns two turnovers in times, then four periods in days based on a 365-day year.
     */
    public ArrayList<Double> getActivityRatios(double costOfSales, double inventories, double totalAssets, double currentAssets, double
            tradeReceivables, double tradePayables, double salesIncomes) {
        ArrayList<Double> elements = new ArrayList<>();

        elements.add(costOfSales / inventories);
        // The divisor is non-current assets, meaning total assets minus current assets.
        elements.add(salesIncomes / (totalAssets - currentAssets));
        double receivablePeriod = tradeReceivables / salesIncomes * 365;
        elements.add(receivablePeriod);
        double payablePeriod = tradePayables / costOfSales * 365;
        elements.add(payablePeriod);
        double inventoryHoldingPeriod = inventories / costOfSales * 365;
        elements.add(inventoryHoldingPeriod);
        // Combines the three periods computed above: 60 holding days plus 45 receivable days minus
        // 30 payable days gives 75. The result can be negative when payables take longer than the
        // other two periods combined.
        elements.add(inventoryHoldingPeriod + receivablePeriod - payablePeriod);

        return elements;
    }

    /**
     * Gearing divides by debt plus equity, so debt 40 and equity 60 give a debt to equity ratio of
     * 0.67 and gearing of 0.4. Interest cover is PBIT divided by interest payable.
     */
    public ArrayList<Double> getSolvencyRatios(double totalDebt, double shareholdersEquity, double
            interestsPayable, double profitBeforeInterestAndTax) {
        ArrayList<Double> elements = new ArrayList<>();

        elements.add(totalDebt / shareholdersEquity);
        elements.add(totalDebt / (shareholdersEquity + totalDebt));
        elements.add(profitBeforeInterestAndTax / interestsPayable);

        return elements;
    }

    /**
     * With profit 1100, preference dividends 100, dividends 500, 500 shares and price 20, the
     * results are EPS 2, DPS 1, earnings yield 10, dividend yield 5, P/E 10, cover 2 and payout
     * 0.5.
     */
    public ArrayList<Double> getInvestmentRatios(double profitAfterTax, double
            preferenceDividends, double dividends, double noOfEquityShares, double marketPrice) {
        ArrayList<Double> elements = new ArrayList<>();

        // Preference dividends are subtracted first, so EPS and the later cover figure use only
        // earnings left for equity shares.
        double eps = (profitAfterTax - preferenceDividends) / noOfEquityShares;
        elements.add(eps);
        double dps = dividends / noOfEquityShares;
        elements.add(dps);
        elements.add(eps/marketPrice * 100);
        elements.add(dps/marketPrice * 100);
        elements.add(marketPrice/eps);
        elements.add((profitAfterTax - preferenceDividends)/dividends);
        elements.add(dps/eps);

        return elements;
    }

    /**
     * Appends a unit suffix to the formatted value. Activity, Solvency and Investment have default
     * branches, so any unit in those categories returns text. Liquidity with a unit other than
     * Ratio, Profitability with one other than Percentage, and unknown categories all fall through
     * to the empty string. A null category or unit throws NullPointerException, as any switch on a
     * String does.
     */
    public String getValueFormated(Double value, String category, String unit)
    {
        switch (category)
        {
            case "Liquidity":
                switch (unit)
                {
                    case "Ratio":
                        return universalFunctions.decimalFormat.format(value)+ "  :1";
                }
                break;

            case "Profitability":
                switch (unit)
                {
                    case "Percentage":
                        return  universalFunctions.decimalFormat.format(value)+" %";
                }
                break;

            case "Activity":
                switch (unit)
                {
                    case "Times":
                        return  universalFunctions.decimalFormat.format(value)+" times";

                    case "Percentage":
                        return  universalFunctions.decimalFormat.format(value)+" %";

                    case "Days":
                        return  universalFunctions.decimalFormat.format(value)+" days";

                    default:
                        return  universalFunctions.decimalFormat.format(value)+" ";
                }

            case "Solvency":
                switch (unit)
                {
                    case "Ratio":
                        return  universalFunctions.decimalFormat.format(value)+"  :1";

                    case "Times":
                        return  universalFunctions.decimalFormat.format(value)+" times";

                    case "Percentage":
                        return  universalFunctions.decimalFormat.format(value)+" %";

                    default:
                        return  universalFunctions.decimalFormat.format(value)+" ";
                }

            case "Investment":
                switch (unit)
                {
                    case "Ratio":
                        return  universalFunctions.decimalFormat.format(value)+" :1";

                    case "PerShare":
                        return  universalFunctions.decimalFormat.format(value)+" per share";

                    case "Percentage":
                        return  universalFunctions.decimalFormat.format(value)+" %";

                    case "Times":
                        return  universalFunctions.decimalFormat.format(value)+" times";

                    default:
                        return  universalFunctions.decimalFormat.format(value)+" ";
                }
        }
        return "";
    }

    /**
     * Labels follow the order of the values from getLiquidityRatios. Each title method builds a
     * new list on every call, so a caller can change its copy without affecting later calls.
     */
    public ArrayList<String> getLiquidityRatiosTitles()
    {
        ArrayList<String> titles = new ArrayList<>();
        titles.clear();
        titles.add("Current ratio");
        titles.add("Quick Ratio");
        titles.add("Cash Ratio");

        return titles;
    }

    public ArrayList<String> getInvestmentRatiosTitles()
    {
        ArrayList<String> titles = new ArrayList<>();
        titles.clear();
        titles.add("Earnings Per Share");
        titles.add("Dividend Per Share");
        titles.add("Earnings Yield");
        titles.add("Dividend Yield");
        titles.add("Price Earning Ratio");
        titles.add("Dividend Cover");
        titles.add("Dividend Payout Ratio");

        return titles;
    }

    public ArrayList<String> getSolvencyRatiosTitles()
    {
        ArrayList<String> titles = new ArrayList<>();
        titles.clear();
        titles.add("Debt to Equity Ratio");
        titles.add("Gearing Ratio");
        titles.add("Interest Coverage Ratio");

        return titles;
    }

    public ArrayList<String> getProfitabilityRatiosTitles()
    {
        ArrayList<String> titles = new ArrayList<>();
        titles.clear();
        titles.add("Return on Capital Employed");
        titles.add("Operating Profit Margin");
        titles.add("Gross Profit Margin");
        titles.add("Return on Equity");

        return titles;
    }

    /**
     * This order must stay aligned with getActivityRatios, where the last two values are the
     * holding period and the cash collection period.
     */
    public ArrayList<String> getActivityRatiosTitles()
    {
        ArrayList<String> titles = new ArrayList<>();
        titles.clear();
        titles.add("Inventory Turnover");
        titles.add("Assets Turnover");
        titles.add("Average Collection Period");
        titles.add("Average Payment Period");
        titles.add("Inventory Holding Period");
        titles.add("Cash Collection Period");

        return titles;
    }
}
