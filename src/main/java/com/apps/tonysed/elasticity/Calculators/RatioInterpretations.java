/*
 * Turns one computed financial ratio into three explanatory notes for display. The four-argument
 * constructor stores the category, ratio name, numeric result and context. getInterpretations
 * switches first on the category and then on the ratio name to pick a description and an
 * interpretation that depends on the result, then packs them with a fixed caveat into a list of
 * NoteContentModel. Currency wording comes from getSelectedCurrencySymbol and getCurrencyString,
 * which read the symbol through a SettingsActivity built from the stored context on every call.
 * Profitability, yield and gearing results are treated as percentages already scaled by 100, while
 * coverage, liquidity and turnover results are treated as plain multiples or day counts.
 */
package com.apps.tonysed.elasticity.Calculators;

import android.content.Context;

import com.apps.tonysed.elasticity.Models.NoteContentModel;
import com.apps.tonysed.elasticity.SettingsActivity;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.util.ArrayList;
import java.util.Random;

public class RatioInterpretations {

    /**
     * Only the four-argument constructor sets these two names. getInterpretations switches on
     * them, so with the no-argument constructor they stay null and switching on a null String
     * throws NullPointerException.
     */
    String selectedCategory;
    String selectedRatio;
    /**
     * Boxed value that getInterpretations compares with <, > and ==, which unbox it, so it must be
     * non-null for those comparisons.
     */
    Double ratioResult;
    UniversalFunctions universalFunctions = new UniversalFunctions();
    /**
     * Passed to a new SettingsActivity each time a currency symbol is needed.
     */
    Context context;
    // Created before the context is assigned, so it always receives a null context
    SettingsActivity settingsActivity = new SettingsActivity(context);

    /**
     * Picks one of two alternative descriptions for the Current Ratio and Quick Ratio cases, so
     * repeated calls can show different description text for the same ratio.
     */
    Random random = new Random();

    /**
     * Leaves every input field null, so getInterpretations cannot be used on an instance built
     * this way without setting the fields some other way.
     */
    public RatioInterpretations() {
    }

    /**
     * The category and ratio strings must match the case labels in getInterpretations exactly,
     * including case and punctuation such as "Quick Ratio/Acid Test Ratio", or the notes keep
     * their "-" placeholders.
     */
    public RatioInterpretations(String category, String ratio, Double ratioResult, Context context) {

        selectedCategory = category;
        selectedRatio = ratio;
        this.ratioResult = ratioResult;
        this.context = context;
    }

    /**
     * Builds a fresh SettingsActivity from the current context on each call instead of using the
     * settingsActivity field, so the symbol reflects whatever the settings return at that moment.
     * Some branches call this twice in one sentence.
     */
    private String getSelectedCurrencySymbol() {
        SettingsActivity settingsActivity = new SettingsActivity(context);
        return settingsActivity.getCurrencySymbol();
    }

    /**
     * Maps the five recognised symbols to readable currency names. Any other symbol falls through
     * the switch and yields an empty string, and a null symbol would make the String switch throw
     * NullPointerException. Only the Earnings Yield description uses this text.
     */
    public String getCurrencyString() {
        String currency_symbol = getSelectedCurrencySymbol();
        String currency_string = "";
        switch (currency_symbol) {
            case "$": {
                currency_string = "US Dollar(s)";
                break;
            }
            case "€": {
                currency_string = "Euro(s)";
                break;
            }
            case "₦": {
                currency_string = "Naira(s)";
                break;
            }
            case "£": {
                currency_string = "Pound Sterling";
                break;
            }
            case "GH₵": {
                currency_string = "Ghana Cedi(s)";
                break;
            }
        }
        return currency_string;
    }

    /**
     * Always returns three notes in order: the ratio title with its description, the result
     * heading with its interpretation, and the caveat. Text is built by nested switches on
     * selectedCategory and then selectedRatio. A category or ratio with no matching case keeps "-"
     * for both the description and the interpretation, and the title stays the raw ratio name.
     */
    public ArrayList<NoteContentModel> getInterpretations() {
        String ratioInterpretation = "-";
        String ratioDescription = "-";
        String ratioResultTitle = "Interpretation of Results";
        String ratioTitle = selectedRatio;
        ArrayList<NoteContentModel> infoContents = new ArrayList<>();
        ArrayList<String> description_list = new ArrayList<>();
        // The formatted result is the number shown inside every sentence. The first two
        // profitability cases also parse it back to a double for their range check.
        String ratioResultsString = "-";
        ratioResultsString = universalFunctions.decimalFormat.format(ratioResult);
        switch (selectedCategory) {
            case "Profitability": {
                switch (selectedRatio) {

                    //Profitability Ratios
                    case "Gross Profit Margin": {
                        ratioDescription = "This ratio calculates gross profits as a percentage of sales.";

                        // Compares the formatted value with 100 because a margin is a share of
                        // sales. A result above 100 swaps the normal reading for a message that
                        // the figure is impossible.
                        if (Double.parseDouble(ratioResultsString) > 100.0) {
                            ratioInterpretation = "A ratio of " + ratioResultsString + "% is quite impossible.\n Your Gross  profit cannot be more than your sales revenue.";
                        } else {
                            // The second percentage is the complement of the margin, for example a
                            // result of 38.5 reports 38.5% kept as gross profit and 100 − 38.5 =
                            // 61.5 as the share taken by cost of sales.
                            ratioInterpretation = "Out of the total sales revenue, " + ratioResultsString + "% was retained as Gross Profit.\n" +
                                    "This means " + universalFunctions.decimalFormat.format((100.0 - ratioResult)) + "% of total sales were consumed by direct costs (Cost of Sales).";

                            ratioInterpretation += "\nShould a Gross Profit margin of " + ratioResultsString + "% be regarded as higher in comparison to " +
                                    "industry averages and other competitors then the company is doing well in managing its " +
                                    "direct costs, or possibly it is achieving very high sales revenue as compared to others. " +
                                    "\nOn the other hand, a low Gross Profit margin is indicative of a bad performance with regards to management of cost or experiencing declining sales.";
                        }

                        break;
                    }
                    case "Operating Profit Margin": {
                        ratioDescription = "This ratio measures the operating profit as a percentage of sales.";

                        // Same above-100 check as the gross margin case, with the complement of
                        // the result reported as the share spent on direct and indirect costs.
                        if (Double.parseDouble(ratioResultsString) > 100.0) {
                            ratioInterpretation = "A ratio of " + ratioResultsString + "% is quite impossible.\n Your Operating  profit cannot be more than your sales revenue.";
                        } else {
                            ratioInterpretation = "Out of the total sales revenue, " + ratioResultsString + "% was retained as Operating Profit before interest, taxes, and dividends are taken out.\n" +
                                    "This means " + universalFunctions.decimalFormat.format((100.0 - ratioResult)) + "%" +
                                    " of total sales were consumed by direct and indirect costs and expenses.";
                        }
                        break;
                    }
                    case "Return on Capital Employed": {
                        ratioDescription = " This is the overall earning power.It measures a company's profitability and the efficiency with which its capital is used";


                        // Divides the raw, unformatted result by 100 to express it per one
                        // currency unit, so a result of 15.0 reads as 1 unit of capital earning
                        // 0.15 of profit.
                        ratioInterpretation = "For every " + getSelectedCurrencySymbol() + "1 invested in capital employed, the company made " + getSelectedCurrencySymbol() + (ratioResult / 100.0) + " profit.";

                        break;
                    }

                    case "Return on Equity": {
                        ratioDescription = "This ratio measures the rate of return on resources provided for by a" +
                                " company’s stockholders’ equity.";
                        ratioInterpretation = "Out of the total capital contributed by equity shareholders, " + ratioResultsString + "% of it came back as returns.";

                        break;
                    }
                }
                break;
            }
            case "Investment": {
                switch (selectedRatio) {
                    case "Earnings Per Share": {
                        ratioDescription = "This ratio measures the profit that is attributable to each " +
                                "share of common stock.";
                        // Earnings per share is shown as a currency amount with no scaling,
                        // prefixed by the selected symbol.
                        ratioInterpretation = "Every share (equity) of the company is earning " +
                                getSelectedCurrencySymbol() + (ratioResultsString) + " of net income during the period.";
                        break;
                    }
                    case "Earnings Yield": {
                        ratioDescription = "The earnings yield is the inverse ratio to the price-to-earnings (P/E) ratio\n" +
                                "Earnings yield shows how much earnings per share a company generates from " +
                                "every " + getCurrencyString() + " invested in the company’s stock.";

                        // Uses the same per-unit conversion as Return on Capital Employed: the raw
                        // result divided by 100, so 8.0 gives 0.08 per unit invested.
                        ratioInterpretation = "Every " + getSelectedCurrencySymbol() + "1 invested in ABC Corp.’s stock " +
                                "generates " + getSelectedCurrencySymbol() + (ratioResult / 100.0);
                        break;
                    }
                    case "Price Earning Ratio": {
                        ratioDescription = "The P/E ratio measures the market’s perception of the quality" +
                                " of a company’s earnings by indicating the price multiple " +
                                "the capital market is willing to pay for the company’s earnings.\n" +
                                "It compares a company’s stock price with its earnings per share (EPS).";

                        // The P/E result is read as a plain multiple of earnings, not a
                        // percentage.
                        ratioInterpretation = "The current price of a share of the company is " + ratioResultsString + " times what the Earnings (after tax, interest and preferred " +
                                " dividends is able to offer to equity shareholders.";
                        ratioInterpretation += "\nA good analysis of the P/E ratio is best done in comparison with that of other companies " +
                                "within the same industry of prior period values. \nShould the company's P/E ratio of " + ratioResultsString +
                                " be considered as high in comparison to other P/E ratios, then the stock of the company is " +
                                "considered to be a growth stock. This indicates a positive future performance, and investors have " +
                                "higher expectations for future earnings growth and are willing to pay more for them.\n" +
                                "The caveat here is that these kind of companies will have very volatile stocks.\n" +
                                "On the other hand, a low P/E ratio corresponds with value stocks. " +
                                "These stocks are seen as undervalued because their stock price trade lower relative to its fundamentals.";
                        break;
                    }
                    case "Dividend Yield": {
                        ratioDescription = "This ratio measures the percentage of a stock’s market value that is returned annually as dividends.";
                        ratioInterpretation = ratioResultsString + "% of the company's current share price is paid out to equity shareholders as dividends.\n" +
                                "This also means that investors are getting " + ratioResultsString + "% return on their investment.";

                        // The two thresholds are separate ifs. Above 50 adds the growth trade-off
                        // note, below 20 adds the ploughed-back profit note, and a result from 20
                        // to 50 inclusive gets only the base sentence.
                        if (ratioResult > 50.0) {
                            ratioInterpretation += "\nAlthough a high dividend yield is good enough for investors who target some minimum amount of cash flows periodically from their investors, " +
                                    "it is also argued that this happens at the expense of growth prospects of the firm. ";
                        }

                        if (ratioResult < 20.00) {
                            ratioInterpretation += "\n A low dividend yield may be indicative of a higher ploughed back profit into the business.\n" +
                                    "Although this is good an may indicative future growth prospects, some investors may not have the patient to wait and may rather prefer some minimum cash flows.";
                        }


                        break;
                    }
                    case "Dividend Cover": {
                        ratioDescription = "Dividend cover measures the number of times that a company can " +
                                "pay dividends to its shareholders with its earnings after tax.";
                        // Exactly 1.0 matches neither branch, so a cover of exactly one leaves the
                        // interpretation as "-".
                        if (ratioResult > 1.0) {
                            ratioInterpretation = "With Dividend Cover of " + ratioResultsString + " times, the company's Profit after interest and tax and after paying any preference dividends will be sufficient to cover equity dividends.";
                        } else if (ratioResult < 1.0) {
                            ratioInterpretation = "With Dividend Cover of " + ratioResultsString + " times, the company's Profit after interest and tax and after paying any preference dividends will not be sufficient to cover equity dividends.";

                        }
                        break;
                    }
                    case "Dividend Per Share": {
                        ratioDescription = "Dividend Per Share is the  amount of dividends attributed to each " +
                                "individual share of a company.";
                        ratioInterpretation = "Each ordinary share is receiving " + getSelectedCurrencySymbol() + ratioResultsString + " of the total " +
                                "dividends.";
                        break;
                    }
                }
                break;

            }
            case "Solvency": {
                switch (selectedRatio) {
                    case "Gearing Ratio": {
                        ratioDescription = "Gearing ratios measures the proportion of debt to the total capital of the entity";
                        ratioDescription += " The ratio indicates the financial risk to" +
                                " which a business is subjected, since excessive debt can lead to " +
                                "financial difficulties.";

                        // The base sentence repeats the same percentage twice, once as the ratio
                        // and once as the share of debt in total capital.
                        ratioInterpretation = "A gearing ratio of " + ratioResultsString + "% means debt is " + ratioResultsString + "%" +
                                " of the total capital of the business.";
                        // Above 100 adds the instability note and below 100 adds the stability
                        // note. Exactly 100 gets only the base sentence. The breaks inside these
                        // ifs leave the ratio switch just as the final break does.
                        if (ratioResult > 100.0) {
                            ratioInterpretation += "\nThe company will be seen as unstable due to its high level of debt. Most of their profits will be spent in paying interest on loans except when it is paying up lower interests and in this case the company may be employing leverage.";
                            break;
                        }
                        if (ratioResult < 100.0) {
                            ratioInterpretation += "\nA gearing ratio of " + ratioResultsString + "% indicates some level of stability in the organization, but note that not all debt is bad because debt can be used to reduce taxes and further the earnings of their shareholders.";
                            break;
                        }
                        break;
                    }
                    case "Debt to Equity Ratio": {
                        ratioDescription = "The Debt to equity ratio compares the long-term debt to the total equity of the company";
                        // Uses exact double equality for 50 and 100, so a result of 50.0001 skips
                        // the "half" wording and lands in the 50-to-100 branch.
                        if (ratioResult == 50.0) {
                            ratioInterpretation = "The company's debt capital is just " + "half" + " of its equity capital";
                        } else if (ratioResult == 100.0) {
                            ratioInterpretation = "A debt to equity ratio of " + ratioResultsString + "% shows Investors and Creditors have equal stake in the company";
                        } else if (ratioResult < 100.0) {
                            // Below 50 is described as lowly geared, and the break here leaves the
                            // ratio switch before the thin-capitalisation check further down.
                            if (ratioResult < 50) {
                                ratioInterpretation = "A gearing ratio of " + ratioResultsString + "% shows a lowly geared ratio, a company with a lowly geared ratio may not  face too much risk if it is not able to generate enough cash flows " +
                                        "from its operation.";

                                break;
                            }
                            // Reached for results from just above 50 up to just below 100. Exactly
                            // 50 was already handled by the first branch.
                            ratioInterpretation = "Although the equity component of the capital is higher than total long term debt, the company is considered highly geared since it has a gearing ratio of more than 50%";
                            break;
                        } else if (ratioResult > 100.0) {
                            // The excess over equity is the result minus 100, for example 250
                            // reports debt 150% larger than equity.
                            ratioInterpretation = "A debt to equity ratio of " + ratioResultsString + "% shows that the long-term debt of the company is" +
                                    universalFunctions.decimalFormat.format((ratioResult - 100.0)) + "%" +
                                    "  larger than owners’ equity. Large portions of debt capital usually brings about financial risks" +
                                    " if there are not enough cash flows to pay for the debt.";

                        }

                        // Only the exactly-50, exactly-100 and above-100 paths reach this check,
                        // because the below-100 paths break first. In practice only results of 300
                        // or more append the thin-capitalisation note, for example 350.
                        if (ratioResult >= 300.0) {
                            ratioInterpretation += "In case the the company is a subsidiary of a non-resident company," +
                                    " tax authorities will see their debt to equity ratio of " + ratioResultsString + " as a tax avoidance scheme (thin capitalization) and not all of its" +
                                    " interest charges will be allowed as tax" +
                                    " deductible.";
                        }
                        break;
                    }
                    case "Interest Coverage Ratio": {
                        ratioDescription = "This ratio is also known as the Times Interest Earned Ratio.\n" +
                                "It calculates the number of times a company can pay its periodic interest\n" +
                                "expenses if it devoted all its earnings before interest and taxes (EBIT) to debt repayments.\n" +
                                "This ratio is used to help estimate a company’s probability of default.";
                        // The result is a plain multiple of interest expense. Exactly 1.0 matches
                        // neither branch and leaves "-".
                        if (ratioResult > 1.0) {
                            ratioInterpretation = "The company's Earnings Before Interest and Tax is capable of paying all of its interest expense for the period at the rate of " + ratioResultsString + " times.";
                        } else if (ratioResult < 1.0) {
                            ratioInterpretation = "With an Interest Cover of " + ratioResultsString + " times, the company is not able to cover all of its interest expenses with its Earnings Before Interest and Tax.\n" +
                                    "The company is therefore not a safe investment opportunity for debt providers.";
                        }
                        break;
                    }
                }
                break;
            }
            case "Liquidity": {
                switch (selectedRatio) {
                    case "Current Ratio": {
                        // The list is local and refilled on each call, so it holds exactly two
                        // entries and nextInt(2) returns index 0 or 1.
                        description_list.add("The current ratio measures the ability of a business to meet its short-term obligations that are due within a year.");
                        description_list.add("The current ratio looks at how a company can maximize the liquidity of its current assets to settle its debt obligations.");
                        ratioDescription = description_list.get(random.nextInt(2));
                        // Overrides the title that would otherwise be the raw ratio name passed
                        // in.
                        ratioTitle = "Current ratio";
                        // Ranges covered: exactly 2, below 1, above 2, strictly between 1 and 2,
                        // and exactly 1. Only NaN, which fails every comparison, reaches the else
                        // branch and gets an empty interpretation.
                        if (ratioResult == 2.0) {
                            ratioInterpretation = "The company  can pay off its current liabilities, such as accounts payable, twice with its current assets.";
                        } else if (ratioResult < 1.0) {
                            ratioInterpretation = "A current ratio of " + ratioResultsString + " shows the company's" +
                                    " current assets including inventory is not sufficient to cover all of its current liabilities.";

                        } else if (ratioResult > 2.0) {
                            ratioInterpretation = "The company's current ratio of " + ratioResultsString + " suggests a good financial well being on the " +
                                    "other hand, this also suggests that the company is leaving too much excess cash unused.";

                        } else if (ratioResult > 1.0 && ratioResult < 2.0) {
                            ratioInterpretation = "Under normal circumstances a current ratio of " + ratioResultsString + " " +
                                    "(which is greater than 1) suggests a good financial well being or liquidity position.";
                        } else if (ratioResult == 1.0) {
                            ratioInterpretation = "A current ratio of 1 shows the company's current assets just cover its current liabilities, with nothing to spare.";
                        } else {
                            ratioInterpretation = "";
                        }
                        break;
                    }
                    case "Quick Ratio/Acid Test Ratio": {
                        description_list.add("Quick Ratio measures a company's ability of a business to pay its short term liabilities by using assets that are readily convertible into cash. The quick ratio excludes accounts such as inventories and prepaid expenses");
                        description_list.add("The Quick Ratio measures the ability of current assets such as  cash, marketable securities, and accounts receivable to pay off short term liabilities");
                        // Same two-entry random pick as the current ratio description.
                        ratioDescription = description_list.get(random.nextInt(2));
                        ratioTitle = "Quick Ratio";
                        // Only this case changes the second note's heading from the default.
                        ratioResultTitle = "Interpretations of Results";
                        // Strictly between 1 and 2 is read as healthy, below 1 as insufficient,
                        // and 2 or more as excess cash. Exactly 1.0 matches no branch and leaves
                        // "-".
                        if (ratioResult > 1.0 && ratioResult < 2.0) {
                            ratioInterpretation = "The company can pay off all of its current liabilities with its most liquid assets " + ratioResultsString + " times.\n" +
                                    "A quick ratio of greater than 1 means financial well being for the company.";
                        } else if (ratioResult < 1.0) {
                            ratioInterpretation = "The company cannot pay all of its current liabilities with its most liquid assets since the Quick ratio is less than 1. (" + ratioResultsString + ")";

                        } else if (ratioResult >= 2.0) {
                            ratioInterpretation = "Although the company's Quick ratio of " + ratioResultsString + " signifies financial well being, under normal" +
                                    " circumstances it is also seen as too high and may signify that the company is leaving too" +
                                    " much excess cash instead of investing to generate returns or growth.";

                        }
                        break;
                    }
                    case "Cash Ratio": {
                        ratioDescription = "The Cash ratio measures a company’s ability to pay off its short-term" +
                                " debt obligations with cash and cash equivalents.\n" +
                                "This ratio is a more stricter/conservative measure of liquidity because it considers only Cash and Cash Equivalents";
                        // The cash ratio arrives as a plain multiple and is converted to a
                        // percentage here, so 0.45 reads as 45% of current liabilities and exactly
                        // 1.0 reads as 100%.
                        if (ratioResult <= 1.0) {
                            ratioInterpretation = "The company can only pay " + universalFunctions.decimalFormat.format((ratioResult) * 100.0) + "% of " +
                                    "its current liabilities with its cash and cash equivalents.";
                        } else if (ratioResult > 1.0) {
                            ratioInterpretation = "A high cash ratio of " + ratioResultsString + " (greater than 2)  indicates " +
                                    "that the company is holding onto too much cash instead of utilizing its excess cash to invest in generating returns or growth.";
                        }
                        break;
                    }
                }
                break;
            }
            case "Activity": {
                switch (selectedRatio) {
                    case "Assets Turnover": { //This ratio measures a company's efficiency in generating sales using its assets.
                        ratioDescription = "The asset turnover ratio measures " +
                                "the efficiency of a company's assets to generate revenue.";
                        // The turnover multiple is shown as sales in currency per one unit of
                        // assets, so a result of 1.8 reads as 1.8 of sales for every 1 of assets.
                        ratioInterpretation = "The Company makes sales of " + getSelectedCurrencySymbol() + ratioResultsString + " for every " + getSelectedCurrencySymbol() + "1 investment in " +
                                "assets.";
                        break;
                    }
                    case "Cash Collection Period": {//Cash Collection Period (days) = accounts receivable days + inventory days – accounts payable days
                        ratioDescription = "This is the average time from when raw materials are purchased" +
                                " and held in inventory, used in production and finally held in finished goods inventory " +
                                "before they are sold.";
                        ratioDescription += "\nA longer cash operating Cycle means a larger investment in working Capital.";
                        // The result is read as a number of days, not a percentage.
                        ratioInterpretation = "It takes the company " + ratioResultsString + " days to purchase raw materials, produce finished inventory with them, and finally sell them and collect cash.";
                        break;
                    }
                    case "Inventory Turnover": {
                        ratioDescription = "The inventory turnover ratio measures how many times a business sells and replaces its stock of goods in a given period of time.\n" +
                                " The ratio analyzes efficiency in clearing inventories.";
                        // Read as a count of times the stock is sold and replaced within the
                        // period.
                        ratioInterpretation = "The company sells and replaces its stock of goods " + ratioResultsString + " times within the period.";
                        break;
                    }
                    case "Inventory Holding Period": {//inventory days = inventory at end of year/cost of sales x 365 days
                        ratioDescription = "Otherwise known as the Inventory Turnover Days, this ratio shows the average number of days it takes to sell an entire\n" +
                                "stock of goods.";
                        // Read as an average number of days to sell the whole stock.
                        ratioInterpretation = "It takes the company " + ratioResultsString + " days on average to  " +
                                "to sell an entire stock of inventory. A very long inventory holding period in comparison to industry " +
                                "averages or past periods signifies a bad performance whereas a shorter inventory holding period shows" +
                                " good performance.";
                        break;
                    }
                    case "Average Payment Period": {//accounts payable days = accounts payable at end of year/cost of sales x 365 days
                        ratioDescription = "This ratio measures the average number of days it takes a business to pay " +
                                "its vendors for purchases made on credit.";
                        ratioInterpretation = "The company takes on average " + ratioResultsString + " days to pay its trade creditors.";
                        // Appended directly after the days sentence, so the two run together in
                        // the displayed text.
                        ratioInterpretation += "A short Account payable period may be suggestive that the entity is under pressure to pay its short term obligations.\n" +
                                "A long Collection period may be suggestive of a poor credit policy.\n" +
                                "Also, poor activity ratios will ordinarily lead to a weaker liquidity position.";
                        break;
                    }
                    case "Average Collection Period": { //accounts receivable days = trade receivables at end of year/credit sales x 365 days
                        ratioDescription = "The Average Collection Period or Accounts receivable days are the " +
                                "average number of days that it takes a company to collect Cash from credit sales made to its customers. ";
                        // The same day figure is reused as the threshold against the credit terms
                        // offered to customers.
                        ratioInterpretation = "The company collects cash from its debtors within " + ratioResultsString + " days on average.\n" +
                                "If credit days offered to customers is less than " + ratioResultsString + " days then customers are " +
                                "taking longer to pay than they should. " +
                                "This may be indicative of inefficient collection procedures.";
                        break;
                    }
                }
                break;
            }
        }
        // The "a", "b" and "c" tags keep a fixed order for the three notes. The title is the raw
        // ratio name except where the Current Ratio or Quick Ratio case renamed it.
        infoContents.add(new NoteContentModel(ratioTitle, ratioDescription, "a"));
        infoContents.add(new NoteContentModel(ratioResultTitle, ratioInterpretation, "b"));
        // The caveat text is the same for every category and ratio, including unmatched ones.
        infoContents.add(new NoteContentModel("Caveat", "Ratios are more relevant when compared with either, past performance of the same company, performance of other companies or target levels already defined", "c"));
        return infoContents;
    }
}
