/*
 * Implements a risk-and-return calculator screen with two modes. For a single asset it derives
 * expected return, variance, standard deviation and coefficient of variation; for a two-asset
 * portfolio it derives covariance and correlation coefficient. Input rows are built at run time,
 * one per outcome, and each field's text watcher parses its text into a per-row map and then calls
 * autoCalculate, which quietly recomputes once every row is filled and the probabilities add up.
 * The Calculate button goes through checkInputs instead, which runs the same formulas but explains
 * missing or inconsistent input in a toast. A produced result is stored when the user leaves the
 * screen, and the menu toggles this calculator in a favorites list.
 */
package com.apps.tonysed.elasticity.Calculators;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.apps.tonysed.elasticity.Models.ClipboardHistoryManager;
import com.apps.tonysed.elasticity.Models.DoubleClickListener;
import com.apps.tonysed.elasticity.R;
import com.apps.tonysed.elasticity.Utils.DataTransfer;
import com.apps.tonysed.elasticity.Utils.FavoriteCalculators;
import com.apps.tonysed.elasticity.Utils.UniversalFunctions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Serves as the click listener for the calculate, clear and two tab buttons and dispatches on view
 * id in onClick. All computation state lives in the fields below and is shared between the text
 * watchers, autoCalculate, checkInputs and doCalculations.
 */
public class RiskReturnActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shows the variance for a single asset and the correlation coefficient in portfolio mode;
     * portfolioTextViewChanges relabels its caption to match.
     */
    TextView textViewVariance;
    TextView textViewSD;
    TextView textViewProbA;
    TextView textViewRatesA;
    TextView textViewRatesB;
    /**
     * Result view reused by both modes: it shows the expected return for a single asset and the
     * covariance in portfolio mode.
     */
    TextView textViewExpectedReturn;
    TextView textViewExpectedReturnText;
    TextView textViewVarainceText;
    TextView textViewSDText;
    TextView textViewCVText;
    TextView textView3;
    TextView textViewCV;
    TextView textView5;
    RadioButton radioButtonPopulation;
    RadioButton radioButtonSamples;
    RadioButton radioButtonUnequalProbabilities;
    RadioButton radioButtonNoProbabilities;
    RadioButton radioButtonEqualProbabilities;
    RadioGroup radioGroupPortolioOptions;
    RadioGroup radioGroupDataTypes;
    RadioGroup radioGroupProbabilityOptions;
    Spinner spinnerEntriesNumber;
    Button buttonCalculate;
    Button buttonSingleAsset;
    Button buttonPortfolio;
    Button buttonClear;
    TableLayout tableLayout;
    /**
     * Scratch values written by the text watchers on every keystroke; the calculations never read
     * these, only the row maps below.
     */
    Double rate;
    Double rate2;
    Double probability;
    /**
     * Running totals that doCalculations adds to with +=, so checkInputs and autoCalculate reset
     * them to zero before each run; without the reset a second calculation would start from the
     * previous result.
     */
    Double expetedReturn = 0.0;
    Double variance = 0.0;
    Double standardDeviation = 0.0;
    TextView textViewFormula;
    TextView textViewInterpretation;
    CardView cardViewDataType;
    CardView cardViewProb;
    /**
     * Formats with grouping separators and at most two decimals, so 1234.567 becomes 1,234.57 and
     * 5.0 becomes 5.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    /**
     * Lists rebuilt from the row maps before every calculation. doCalculations pairs them by list
     * index, so position i in each list is taken to belong to the same outcome, which relies on
     * the maps' values() coming out in matching row order.
     */
    ArrayList<Double> rates = new ArrayList<>();
    ArrayList<Double> rates2 = new ArrayList<>();
    ArrayList<Double> probabilities = new ArrayList<>();
    /**
     * These map a row number to its parsed value. A row appears only while its field holds a
     * number, so an empty field or a lone "-" or "." has no entry.
     */
    HashMap<Integer, Double> ratesMap;
    HashMap<Integer, Double> rates2Map;
    HashMap<Integer, Double> probabilityMap;
    /**
     * Selects the mode: true uses one return column and the single-asset formulas, false uses two
     * return columns and the covariance formulas. tabButtonClick sets it after rebuilding the
     * rows.
     */
    boolean singleAssetCalculation = true;
    ClipboardHistoryManager clipboardHistoryManager = new ClipboardHistoryManager(this);
    /**
     * Set once a calculation has run and cleared by clearFields; dataTransfer stores a result only
     * while it is true.
     */
    boolean calculated = false;
    FavoriteCalculators favoriteCalculators;
    /**
     * Entry matched against the favorites list; the same string is used both to add and to remove
     * it.
     */
    String calculatorName = "Risk and Return";
    /**
     * In-memory copy of the stored favorites, loaded in initViews and written back whole on each
     * toggle.
     */
    List<String> favCalcNames = new ArrayList<>();
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_return);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // requireNonNull makes a missing action bar fail here with an exception instead of a later
        // null dereference.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Assigned before initViews because initViews passes this field to FavoriteCalculators.
        context = this;
        initViews();

        // The maps must exist before createEntriesRows runs, since it clears them and the watchers
        // it attaches write into them.
        ratesMap = new HashMap<>();
        rates2Map = new HashMap<>();
        probabilityMap = new HashMap<>();
        //Default View
        buttonSingleAsset.setBackgroundResource(R.color.colorPrimaryDark);
        textViewRatesB.setVisibility(View.GONE);
        cardViewDataType.setVisibility(View.VISIBLE);
        singleAssetTextViewChanges();

        // The first set of rows uses whatever position the spinner holds at this point; the item
        // listener attached below rebuilds the rows whenever a selection is reported.
        createEntriesRows(spinnerEntriesNumber.getSelectedItemPosition() + 2);
        spinnerEntriesNumber.setSelection(1);
        // These defaults are checked before their group listeners are attached, so setting them
        // neither triggers autoCalculate nor rebuilds the rows.
        radioButtonPopulation.setChecked(true);
        radioGroupDataTypes.setOnCheckedChangeListener((radioGroup, i) -> autoCalculate());

        radioButtonUnequalProbabilities.setChecked(true);

        // Changing the probability option rebuilds the rows for the current mode, so probability
        // fields are shown or hidden and every entered value and result is dropped.
        radioGroupProbabilityOptions.setOnCheckedChangeListener((radioGroup, i) -> {
            if (singleAssetCalculation) {
                createEntriesRows(spinnerEntriesNumber.getSelectedItemPosition() + 2);
                singleAssetTextViewChanges();

            } else {
                createEntriesRows2Assets(spinnerEntriesNumber.getSelectedItemPosition() + 2);
                portfolioTextViewChanges();
            }
        });


        // Choosing an entry count rebuilds the table with position + 2 rows, so the first spinner
        // entry gives 2 rows. The label update runs first so the probability header follows the
        // current option.
        spinnerEntriesNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!singleAssetCalculation) {
                    portfolioTextViewChanges();
                    createEntriesRows2Assets(i + 2);
                } else {
                    singleAssetTextViewChanges();
                    createEntriesRows(i + 2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        buttonCalculate.setOnClickListener(this);
        buttonClear.setOnClickListener(this);
        buttonSingleAsset.setOnClickListener(this);
        buttonPortfolio.setOnClickListener(this);
        textViewOnClickListeners();


    }

    /**
     * Looks up every view the activity uses and loads the saved favorites into favCalcNames. It
     * reads the context field, so it must run after onCreate sets that field.
     */
    private void initViews() {
        tableLayout = findViewById(R.id.tableLayoutTable);
        spinnerEntriesNumber = findViewById(R.id.spinnerNumberEntries);
        textViewSD = findViewById(R.id.editText3six);
        textViewExpectedReturn = findViewById(R.id.tv4x4two);
        textViewVariance = findViewById(R.id.editText3four);
        buttonCalculate = findViewById(R.id.calculateButton);
        buttonClear = findViewById(R.id.clearButton);
        textViewProbA = findViewById(R.id.textViewProbabilitiesA);
        textViewRatesA = findViewById(R.id.textViewRatesA);
        textViewRatesB = findViewById(R.id.textViewRatesB);
        radioGroupPortolioOptions = findViewById(R.id.radioGroupOptions);
        textViewExpectedReturnText = findViewById(R.id.tv4x4one);
        textViewVarainceText = findViewById(R.id.tv4x4three);
        textViewSDText = findViewById(R.id.tv4x4five);
        textViewCV = findViewById(R.id.editText3eight);
        textViewCVText = findViewById(R.id.tv4x4seven);
        radioGroupDataTypes = findViewById(R.id.radioGroupDataType);
        radioGroupProbabilityOptions = findViewById(R.id.radioGroupProbabilityOptions);
        radioButtonSamples = findViewById(R.id.radioButtonSample);
        radioButtonUnequalProbabilities = findViewById(R.id.radioButtonUnequalProbabilities);
        radioButtonNoProbabilities = findViewById(R.id.radioButtonNoProbabilities);
        radioButtonPopulation = findViewById(R.id.radioButtonPopulation);
        radioButtonEqualProbabilities = findViewById(R.id.radioButtonEqualProbabilities);
        cardViewDataType = findViewById(R.id.cardViewDataType);
        cardViewProb = findViewById(R.id.cardViewProbability);
        buttonSingleAsset = findViewById(R.id.buttonSingleAsset);
        buttonPortfolio = findViewById(R.id.buttonPortfolio);
        textViewFormula = findViewById(R.id.imageButtonSolutionFormula);
        textViewInterpretation = findViewById(R.id.imageButtonSolutionInterpretation);

        favoriteCalculators = new FavoriteCalculators(context);
        for (String s : favoriteCalculators.getFavItems()) {
            favCalcNames.add(s);
        }
    }

    /**
     * Switches modes by id: any id other than the single-asset button's selects portfolio mode.
     * The population-or-sample card is shown only for a single asset, the rows are rebuilt for the
     * new layout, which discards entered values, and the active tab gets the darker background.
     */
    private void tabButtonClick(int id) {
        if (id == R.id.buttonSingleAsset) {
            cardViewDataType.setVisibility(View.VISIBLE);
            singleAssetTextViewChanges();
            createEntriesRows(spinnerEntriesNumber.getSelectedItemPosition() + 2);
            buttonSingleAsset.setBackgroundResource(R.color.colorPrimaryDark);
            buttonPortfolio.setBackgroundResource(R.color.colorPrimary);
            singleAssetCalculation = true;

        } else {
            cardViewDataType.setVisibility(View.GONE);
            portfolioTextViewChanges();
            createEntriesRows2Assets(spinnerEntriesNumber.getSelectedItemPosition() + 2);
            buttonPortfolio.setBackgroundResource(R.color.colorPrimaryDark);
            buttonSingleAsset.setBackgroundResource(R.color.colorPrimary);
            singleAssetCalculation = false;
        }
    }

    /**
     * Makes each result view copy its text on a double tap and show a hint on a single tap, and
     * wires the formula and interpretation buttons. Every single-tap hint uses the expected-return
     * view for its snackbar.
     */
    private void textViewOnClickListeners() {
        UniversalFunctions universalFunctions = new UniversalFunctions();
        textViewExpectedReturn.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(RiskReturnActivity.this, textViewExpectedReturn);
            }

            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewExpectedReturn);

            }
        });
        textViewCV.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(RiskReturnActivity.this, textViewCV);
            }

            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewExpectedReturn);

            }
        });
        textViewSD.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(RiskReturnActivity.this, textViewSD);
            }

            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewExpectedReturn);
            }
        });
        textViewVariance.setOnClickListener(new DoubleClickListener() {
            @Override
            public void onDoubleClick(View v) {
                universalFunctions.copyTextViewContent(RiskReturnActivity.this, textViewVariance);
            }

            @Override
            public void onSingleClick(View v) {
                universalFunctions.makeSnackBar("Double tap to copy ", textViewExpectedReturn);
            }
        });

        textViewFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UniversalFunctions universalFunctions = new UniversalFunctions();
                // Opens the formula screen for this calculator, identified by its name string.
                universalFunctions.openFormulaActivity(RiskReturnActivity.this, "Risk and Return");
            }
        });
        textViewInterpretation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "Unavailable, will be available soon", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Relabels the screen for two assets. A second return column appears, and the first two result
     * captions are renamed because doCalculations writes the covariance into the expected-return
     * view and the correlation coefficient into the variance view. The standard-deviation and
     * coefficient-of-variation rows are hidden. The probability header is shown only when neither
     * equal nor no probabilities is selected, matching the per-row probability fields.
     */
    private void portfolioTextViewChanges() {
        textViewRatesB.setVisibility(View.VISIBLE);
        textViewRatesA.setText("Returns(%)- A");
        textViewProbA.setText("Probabilities(%)");
        textViewExpectedReturnText.setText("Covaraiance");
        textViewVarainceText.setText("Correlation Coefficient");

        textViewSDText.setVisibility(View.GONE);
        textViewSD.setVisibility(View.GONE);
        textViewCV.setVisibility(View.GONE);
        textViewCVText.setVisibility(View.GONE);
        textViewCV.setVisibility(View.GONE);
        textViewCVText.setVisibility(View.GONE);

        if (radioButtonEqualProbabilities.isChecked() || radioButtonNoProbabilities.isChecked()) {
            textViewProbA.setVisibility(View.GONE);
        } else
            textViewProbA.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the single-asset captions and all four result rows and hides the second return
     * column; the probability header follows the same rule as in portfolio mode.
     */
    private void singleAssetTextViewChanges() {
        textViewRatesB.setVisibility(View.GONE);
        textViewRatesA.setText("Returns(%)");
        textViewProbA.setText("Probabilities(%)");
        textViewExpectedReturnText.setText("Expected Return");
        textViewVarainceText.setText("Variance");
        textViewCVText.setText("Coefficient of Variation ");
        textViewSDText.setText("Standard Deviaton");

        textViewSDText.setVisibility(View.VISIBLE);
        textViewSD.setVisibility(View.VISIBLE);
        textViewCV.setVisibility(View.VISIBLE);
        textViewCVText.setVisibility(View.VISIBLE);

        if (radioButtonEqualProbabilities.isChecked() || radioButtonNoProbabilities.isChecked()) {
            textViewProbA.setVisibility(View.GONE);
        } else
            textViewProbA.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the table with rowsNo rows, each holding a return field and a probability field,
     * and empties the maps, lists and result views so that no value from the previous table can
     * enter a calculation. Rows are numbered from 1, and each field's tag holds that number, which
     * is the key its watcher writes under.
     */
    public void createEntriesRows(int rowsNo) {
        tableLayout.removeAllViews();
        ratesMap.clear();
        probabilityMap.clear();
        rates.clear();
        probabilities.clear();

        if (!textViewVariance.getText().toString().isEmpty()) {
            textViewVariance.setText("");
        }

        if (!textViewSD.getText().toString().isEmpty()) {
            textViewSD.setText("");
        }

        if (!textViewExpectedReturn.getText().toString().isEmpty()) {
            textViewExpectedReturn.setText("");
        }
        if (!textViewCV.getText().toString().isEmpty()) {
            textViewCV.setText("");
        }


        for (int row = 1; row <= rowsNo; row++) {
            EditText editTextRate = new EditText(RiskReturnActivity.this);
            EditText editTextProbability = new EditText(RiskReturnActivity.this);
            TableRow tableRow = new TableRow(RiskReturnActivity.this);

            // Probability fields are created even when hidden, so every row keeps the same layout.
            // Hidden fields stay empty and leave probabilityMap empty, and the calculations then
            // use equal weights instead.
            if (radioButtonNoProbabilities.isChecked() || radioButtonEqualProbabilities.isChecked()) {
                editTextProbability.setVisibility(View.GONE);
            } else
                editTextProbability.setVisibility(View.VISIBLE);

            tableRow.addView(editTextRate);
            tableRow.addView(editTextProbability);
            tableLayout.addView(tableRow);

            TableRow.LayoutParams params = new TableRow.LayoutParams(row, TableRow.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(0, 4, 4, 4);
            editTextRate.setLayoutParams(params);
            editTextProbability.setLayoutParams(params);
            editTextRate.setGravity(Gravity.CENTER);
            editTextProbability.setGravity(Gravity.CENTER);
            editTextRate.setHint("0.0");
            editTextProbability.setHint("0.0");
            editTextRate.setMaxLines(1);
            editTextProbability.setMaxLines(1);
            // Signed decimal input allows negative returns to be typed.
            editTextProbability.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editTextRate.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editTextRate.setTextSize(16f);
            editTextProbability.setTextSize(16f);
            editTextRate.setTag(row);
            editTextProbability.setTag(row);
            editTextRate.setBackgroundResource(R.drawable.cs_input_edit_texts);
            editTextProbability.setBackgroundResource(R.drawable.cs_input_edit_texts);
            editTextProbability.setTextColor(Color.parseColor("#455A64"));
            editTextRate.setTextColor(Color.parseColor("#455A64"));

            // The tag is read back as the row key that the watchers below capture; for both fields
            // it equals row.
            int finalRow = Integer.parseInt(editTextRate.getTag().toString());
            int finalRow1 = Integer.parseInt(editTextProbability.getTag().toString());

            // Only afterTextChanged records a value. Parsable text, with commas removed, is stored
            // under the row key; any other text removes the key. Either way autoCalculate runs
            // next. The two earlier callbacks only refresh the scratch field.
            editTextRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        rate = Double.parseDouble(editTextRate.getText().toString().trim().replace(",", ""));
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        rate = Double.parseDouble(editTextRate.getText().toString().trim().replace(",", ""));
                    } catch (Exception ex) {
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // For example, typing 1,250 stores 1250.0 for this row. Clearing the field
                        // removes the row, so autoCalculate sees fewer rates than rows and returns
                        // without computing.
                        rate = Double.parseDouble(editTextRate.getText().toString().trim().replace(",", ""));
                        ratesMap.put(finalRow, rate);
                    } catch (Exception ex) {
                        ratesMap.remove(finalRow);
                    }
                    autoCalculate();
                }
            });

            editTextProbability.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        probability = Double.parseDouble(editTextProbability.getText().toString().replace(",", "").trim());
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        probability = Double.parseDouble(editTextProbability.getText().toString().replace(",", "").trim());
                    } catch (java.lang.Exception ignored) {
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Probabilities are kept in percent as typed, so 25 means 25%; the division by
                    // 100 happens only inside doCalculations.
                    try {
                        probability = Double.parseDouble(editTextProbability.getText().toString().replace(",", "").trim());
                        probabilityMap.put(finalRow1, probability);
                    } catch (java.lang.Exception ignored) {
                        probabilityMap.remove(finalRow1);
                    }

                    autoCalculate();
                }
            });
            // A double tap opens the clipboard history for this field; a single tap does nothing
            // extra.
            editTextProbability.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    clipboardHistoryManager.showClipBoardDialogFragment(editTextProbability);
                }

                @Override
                public void onSingleClick(View v) {

                }
            });
            editTextRate.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    clipboardHistoryManager.showClipBoardDialogFragment(editTextRate);
                }

                @Override
                public void onSingleClick(View v) {

                }
            });

            // The last row gets a Done action and the others Next, so the keyboard moves through
            // the fields and closes after the final row.
            if (row == rowsNo) {
                editTextRate.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editTextProbability.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                editTextRate.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                editTextProbability.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        }
    }

    /**
     * Portfolio counterpart of createEntriesRows. Each row has return fields for asset A and asset
     * B plus one probability field, and rows are numbered from 0, so with 3 rows the map keys are
     * 0, 1 and 2. The maps, the lists and the shown result views are emptied first, as in
     * single-asset mode.
     */
    public void createEntriesRows2Assets(int rowsNo) {
        tableLayout.removeAllViews();
        ratesMap.clear();
        rates2Map.clear();
        probabilityMap.clear();
        rates.clear();
        probabilities.clear();
        rates2.clear();

        if (!textViewVariance.getText().toString().isEmpty()) {
            textViewVariance.setText("");
        }

        if (!textViewSD.getText().toString().isEmpty()) {
            textViewSD.setText("");
        }

        if (!textViewExpectedReturn.getText().toString().isEmpty()) {
            textViewExpectedReturn.setText("");
        }


        for (int row = 0; row < rowsNo; row++) {
            EditText editTextRate = new EditText(RiskReturnActivity.this);
            EditText editTextRate2 = new EditText(RiskReturnActivity.this);
            EditText editTextProbability = new EditText(RiskReturnActivity.this);
            TableRow tableRow = new TableRow(RiskReturnActivity.this);
            if (radioButtonNoProbabilities.isChecked() || radioButtonEqualProbabilities.isChecked()) {
                editTextProbability.setVisibility(View.GONE);
            } else editTextProbability.setVisibility(View.VISIBLE);

            tableRow.addView(editTextRate);
            tableRow.addView(editTextRate2);
            tableRow.addView(editTextProbability);
            tableLayout.addView(tableRow);

            TableRow.LayoutParams params = new TableRow.LayoutParams(row, TableRow.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(0, 4, 4, 4);
            editTextRate.setLayoutParams(params);
            editTextRate2.setLayoutParams(params);
            editTextProbability.setLayoutParams(params);
            editTextRate.setGravity(Gravity.CENTER);
            editTextProbability.setGravity(Gravity.CENTER);
            editTextRate2.setGravity(Gravity.CENTER);
            editTextRate2.setHint("0.0");
            editTextRate.setHint("0.0");
            editTextProbability.setHint("0.0");
            editTextRate.setMaxLines(1);
            editTextRate2.setMaxLines(1);
            editTextProbability.setMaxLines(1);
            editTextProbability.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editTextRate.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editTextRate2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
            editTextRate.setTextSize(16f);
            editTextRate2.setTextSize(16f);
            editTextProbability.setTextSize(16f);
            editTextRate.setTag(row);
            editTextRate2.setTag(row);
            editTextProbability.setTag(row);
            editTextRate.setBackgroundResource(R.drawable.cs_input_edit_texts);
            editTextRate2.setBackgroundResource(R.drawable.cs_input_edit_texts);
            editTextProbability.setBackgroundResource(R.drawable.cs_input_edit_texts);
            editTextProbability.setTextColor(Color.parseColor("#455A64"));
            editTextRate2.setTextColor(Color.parseColor("#455A64"));
            editTextRate.setTextColor(Color.parseColor("#455A64"));

            // All three keys come from the same row index; the B field's key is read from the A
            // field's tag, which holds the same number.
            int finalRow = Integer.parseInt(editTextRate.getTag().toString());
            int finalRow1 = Integer.parseInt(editTextRate.getTag().toString());
            int finalRow2 = Integer.parseInt(editTextProbability.getTag().toString());

            // These watchers follow the single-asset rule, but the text is only trimmed, not
            // stripped of commas. An entry such as 1,000 therefore does not parse, and its row is
            // left out of the map.
            editTextRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        rate = Double.parseDouble(editTextRate.getText().toString().trim());
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        rate = Double.parseDouble(editTextRate.getText().toString().trim());
                    } catch (Exception ex) {
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        rate = Double.parseDouble(editTextRate.getText().toString().trim());
                        ratesMap.put(finalRow, rate);
                    } catch (Exception ex) {
                        ratesMap.remove(finalRow);
                    }
                    autoCalculate();
                }
            });
            // Asset B values go into rates2Map under the row key. The portfolio formulas pair
            // rates2.get(i) with rates.get(i), so both columns must be filled in every row.
            editTextRate2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        rate2 = Double.parseDouble(editTextRate2.getText().toString().trim());
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        rate2 = Double.parseDouble(editTextRate2.getText().toString().trim());
                    } catch (Exception ex) {
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        rate2 = Double.parseDouble(editTextRate2.getText().toString().trim());
                        rates2Map.put(finalRow1, rate2);
                    } catch (Exception ex) {
                        rates2Map.remove(finalRow1);
                    }
                    autoCalculate();
                }
            });

            // The probability for the row applies to both assets and is kept in percent as typed.
            editTextProbability.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        probability = Double.parseDouble(editTextProbability.getText().toString().trim());
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        probability = Double.parseDouble(editTextProbability.getText().toString().trim());
                    } catch (java.lang.Exception ignored) {
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        probability = Double.parseDouble(editTextProbability.getText().toString().trim());
                        probabilityMap.put(finalRow2, probability);
                    } catch (java.lang.Exception ignored) {
                        probabilityMap.remove(finalRow2);
                    }
                    autoCalculate();
                }
            });

            editTextRate.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    clipboardHistoryManager.showClipBoardDialogFragment(editTextRate);
                }

                @Override
                public void onSingleClick(View v) {

                }
            });

            editTextRate2.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    clipboardHistoryManager.showClipBoardDialogFragment(editTextRate2);
                }

                @Override
                public void onSingleClick(View v) {

                }
            });

            editTextProbability.setOnClickListener(new DoubleClickListener() {
                @Override
                public void onDoubleClick(View v) {
                    clipboardHistoryManager.showClipBoardDialogFragment(editTextProbability);
                }

                @Override
                public void onSingleClick(View v) {

                }
            });
            // Rows run from 0 to rowsNo - 1 here, so the last row is rowsNo - 1.
            if (row == rowsNo - 1) {
                editTextRate.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editTextRate2.setImeOptions(EditorInfo.IME_ACTION_DONE);
                editTextProbability.setImeOptions(EditorInfo.IME_ACTION_DONE);
            } else {
                editTextRate.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                editTextRate2.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                editTextProbability.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            }
        }
    }

    /**
     * Validates input for the Calculate button and reports the first problem in a toast;
     * doCalculations is called only when every check passes. It first rebuilds the lists from the
     * maps and resets the running totals.
     */
    private void checkInputs() {
        rates.clear();
        probabilities.clear();
        rates2.clear();
        expetedReturn = 0.0;
        standardDeviation = 0.0;
        variance = 0.0;

        if (singleAssetCalculation) {
            rates.addAll(ratesMap.values());
            probabilities.addAll(probabilityMap.values());
        } else {
            rates.addAll(ratesMap.values());
            probabilities.addAll(probabilityMap.values());
            rates2.addAll(rates2Map.values());
        }

        // The sum covers only the probabilities actually entered, and it is checked only when
        // neither equal nor no probabilities is selected.
        Double sumProbs = 0.0;
        for (Double pr : probabilities) {
            sumProbs += pr;
        }
        // The checks run in order and stop at the first failure. Every row needs a probability,
        // the probability count must match the rate count, and the total must exceed 1, which
        // catches fractions such as 0.3, 0.3 and 0.4 (total 1). The total must also lie from 99 to
        // 100 inclusive, so 30, 30 and 40 pass, 33, 33 and 33 (99) also pass, and 50, 30 and 30
        // (110) fail.
        if (!radioButtonEqualProbabilities.isChecked() && !radioButtonNoProbabilities.isChecked()) {

            if (probabilities.size() < (spinnerEntriesNumber.getSelectedItemPosition() + 2)) {
                Toast.makeText(this, "Please enter enter all probabilities", Toast.LENGTH_LONG).show();
                return;
            }
            if (probabilities.size() != rates.size()) {
                Toast.makeText(this, "Interest provided do not match with probabilities provided", Toast.LENGTH_LONG).show();
                return;
            }
            if (sumProbs <= 1) {
                Toast.makeText(this, "Please enter your probabilities as percentages. E.g. 12 for 12%and not 0.12", Toast.LENGTH_LONG).show();
                return;
            }
            if (sumProbs<99) {
                Toast.makeText(this, "Your probabilities do not add up to 100%, please check and correct them", Toast.LENGTH_LONG).show();
                return;
            }
            if (sumProbs > 100.0) {
                Toast.makeText(this, "Your probabilities do not add up to 100%, please check and correct them", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // The row count is the spinner position plus 2, so position 0 means 2 rows. Every row
        // needs a rate entry (A and B in a portfolio) before anything is computed.
        if (rates.size() < (spinnerEntriesNumber.getSelectedItemPosition() + 2)
                || (!singleAssetCalculation && rates2.size() < (spinnerEntriesNumber.getSelectedItemPosition() + 2))) {
            Toast.makeText(this, "Please enter enter all Interest Rates", Toast.LENGTH_LONG).show();
            return;
        }

        // In equal or no-probability mode the probability list is still empty at this point.
        // doCalculations does not need it: the single-asset branch divides by the row count, and
        // the portfolio branch adds equal weights itself.
        doCalculations();
    }

    /**
     * Computes results from rates, rates2 and probabilities, which the caller must already have
     * filled and checked. Probabilities are read as percents, and all lists are paired by index.
     * Portfolio mode writes the covariance and correlation to the first two result views;
     * single-asset mode writes four results, each with a percent sign, and sets calculated.
     */
    private void doCalculations() {
        if (!singleAssetCalculation) {

            Double weightedRateOfReturnA = 0.0;
            Double weightedRateOfReturnB = 0.0;
            //1. Compute average return

            //1.1 Equal probabilities when none are entered
            if (radioButtonEqualProbabilities.isChecked() || radioButtonNoProbabilities.isChecked()) {
                // Each of n outcomes gets 100/n percent; for example, 4 rows give 25 each, which
                // sum back to 100.
                Double equal = 100.0 / (spinnerEntriesNumber.getSelectedItemPosition() + 2);
                for (int i = 0; i < rates.size(); i++) {
                    probabilities.add(equal);
                }
            }

            //1.2..Returns for Asset A
            for (int i = 0; i < rates.size(); i++) {
                Double rateOfReturn = rates.get(i);
                Double weight = (probabilities.get(i) / 100);
                Double weightedReturn = rateOfReturn * weight;
                weightedRateOfReturnA += weightedReturn;
            }
            //1.2..Returns for Asset B
            for (int i = 0; i < rates2.size(); i++) {
                Double rateOfReturn = rates2.get(i);
                Double weight = (probabilities.get(i) / 100);
                Double weightedReturn = rateOfReturn * weight;
                weightedRateOfReturnB += weightedReturn;
            }

            //2. Compute Covariance
            Double covariance = 0.0;
            Double productOfDev ;
            Double devOfA ;
            Double devOfB ;

            // Covariance sums p_i times the product of both deviations. With equal weights, A =
            // 10, 20 and B = 5, 15, the means are E(A) = 15 and E(B) = 10, and the sum is 0.5 ×
            // (-5) × (-5) + 0.5 × 5 × 5 = 25.
            for (int i = 0; i < rates.size(); i++) {
                devOfA = rates.get(i) - weightedRateOfReturnA;
                devOfB = rates2.get(i) - weightedRateOfReturnB;

                productOfDev = (devOfA * devOfB);

                productOfDev = productOfDev * (probabilities.get(i) / 100);
                covariance += productOfDev;
            }

            //3. Compute variance of Asset A returns

            Double varianceOfA = 0.0;

            // Probability-weighted variance of A; for the same example it is 0.5 × 25 + 0.5 × 25 =
            // 25, and B also gives 25.
            for (int i = 0; i < rates.size(); i++) {
                Double weight = probabilities.get(i) / 100;
                Double deviation = rates.get(i) - weightedRateOfReturnA;
                deviation = Math.pow(deviation, 2);
                Double varianceTerm = weight * deviation;
                varianceOfA += varianceTerm;
            }

            //3. Compute variance of Asset B returns

            Double varianceOfB = 0.0;

            for (int i = 0; i < rates2.size(); i++) {
                Double weight = probabilities.get(i) / 100;
                Double deviation = rates2.get(i) - weightedRateOfReturnB;
                deviation = Math.pow(deviation, 2);
                Double varianceTerm = weight * deviation;
                varianceOfB += varianceTerm;
            }
            //5. Find SD of both assets
            Double sdA = Math.sqrt(varianceOfA);
            Double sdB = Math.sqrt(varianceOfB);


            //4. Compute Correlation Coefficient
            Double correlationCoefficient = covariance / (sdA * sdB);

            // Correlation is the covariance divided by the product of the two standard deviations,
            // here 25 / (5 × 5) = 1. If one asset has the same return in every row, its standard
            // deviation and the covariance are both 0, and the double division gives NaN rather
            // than an exception.
            String cov = decimalFormat.format(covariance);
            String corr = decimalFormat.format(correlationCoefficient);

            textViewExpectedReturn.setText(cov);
            textViewVariance.setText(corr);

        } else {
            // Single-asset branch. Without probabilities, the expected return is the plain mean
            // over the spinner's row count; the population and sample branches compute the same
            // mean.
            Double sumOfRates = 0.0;

            if (radioButtonNoProbabilities.isChecked() || radioButtonEqualProbabilities.isChecked()) {

                if (radioButtonPopulation.isChecked()) {
                    for (int i = 0; i < rates.size(); i++) {
                        Double rateOfReturn = rates.get(i);
                        sumOfRates += rateOfReturn;
                    }
                    expetedReturn = sumOfRates / (spinnerEntriesNumber.getSelectedItemPosition() + 2);

                } else {
                    for (int i = 0; i < rates.size(); i++) {
                        Double rateOfReturn = rates.get(i);
                        sumOfRates += rateOfReturn;
                    }
                    expetedReturn = sumOfRates / (spinnerEntriesNumber.getSelectedItemPosition() + 2);

                }
            } else {
                // With probabilities, the expected return is the weighted sum; returns of 10 and
                // 20 at 40% and 60% give 4 + 12 = 16.
                for (int i = 0; i < rates.size(); i++) {
                    Double rateOfReturn = rates.get(i);
                    Double weight = (probabilities.get(i) / 100);
                    Double weightedReturn = rateOfReturn * weight;
                    expetedReturn += weightedReturn;
                }
            }

            // For returns of 10 and 20 as a population, the mean is 15 and each squared deviation
            // of 25 is weighted 0.5, giving a variance of 25; as a sample each is weighted 1,
            // giving 50.
            if (radioButtonNoProbabilities.isChecked() || radioButtonEqualProbabilities.isChecked()) {
                for (int i = 0; i < rates.size(); i++) {
                    Double rateOfReturn = rates.get(i);
                    // In equal or no-probability mode each squared deviation is weighted 1/n, with n
                    // being the number of rates collected, not the spinner count, or 1/(n - 1) for
                    // a sample. For 4 rates weight is 0.25, or 1/3 for a sample.
                    Double weight = 1.0 / (radioButtonSamples.isChecked() ? rates.size() - 1 : rates.size());
                    Log.i("Prob", String.valueOf(weight));
                    Double varianceTerm = rateOfReturn - expetedReturn;
                    varianceTerm = weight * (Math.pow(varianceTerm, 2));
                    variance += varianceTerm;
                }
            } else {
                // Weighted variance; for the 40% and 60% example it is 0.4 × 36 + 0.6 × 16 = 24.
                for (int i = 0; i < rates.size(); i++) {
                    Double rateOfReturn = rates.get(i);
                    Double weight = (probabilities.get(i) / 100);
                    Double varianceTerm = rateOfReturn - expetedReturn;
                    varianceTerm = weight * (Math.pow(varianceTerm, 2));
                    variance += varianceTerm;
                }
            }
            // The standard deviation is the square root of the variance, here about 4.9. The
            // coefficient of variation divides it by the expected return and multiplies by 100:
            // 4.899 / 16 × 100 ≈ 30.62. A zero expected return makes this a double division by
            // zero, giving infinity or NaN rather than an error.
            standardDeviation = Math.sqrt(variance);
            Double coefficientOfVariation = (standardDeviation / expetedReturn) * 100;
            // Every single-asset result, the variance included, gets a percent suffix, and
            // decimalFormat limits each to two decimals.
            textViewExpectedReturn.setText(decimalFormat.format(expetedReturn) + " %");
            textViewVariance.setText(decimalFormat.format(variance) + " %");
            textViewSD.setText(decimalFormat.format(standardDeviation) + " %");
            textViewCV.setText(decimalFormat.format(coefficientOfVariation) + " %");
            calculated = true;
        }
    }

    /**
     * Runs after every edit and after a change of data type, and recomputes silently. It rebuilds
     * the lists from the maps and, while the input is incomplete, returns without a message and
     * leaves the result views unchanged. Unlike checkInputs, in equal or no-probability mode it
     * fills the probability list itself with 100/n for each rate, where n is the row count.
     */
    private void autoCalculate() {
        rates.clear();
        probabilities.clear();
        rates2.clear();
        expetedReturn = 0.0;
        standardDeviation = 0.0;
        variance = 0.0;
        rates.addAll(ratesMap.values());
        rates2.addAll(rates2Map.values());
        if (radioButtonEqualProbabilities.isChecked() || radioButtonNoProbabilities.isChecked()) {
            if (radioButtonEqualProbabilities.isChecked() || radioButtonNoProbabilities.isChecked()) {
                Double equal = 100.0 / (spinnerEntriesNumber.getSelectedItemPosition() + 2);
                for (int i = 0; i < rates.size(); i++) {
                    probabilities.add(equal);
                }
            }
        } else probabilities.addAll(probabilityMap.values());

        // Sums whatever probabilities are in the list; in equal mode the 100/n weights add up to
        // about 100 once every rate is entered.
        Double sumProbs = 0.0;
        for (int i = 0; i < probabilities.size(); i++) {
            Double pr = probabilities.get(i);

            try {
                sumProbs += pr;
            } catch (Exception ex) {
                Log.i("ProbException", " Exception is" + ex.getMessage());
            }
        }
        // As on Calculate, entered probabilities must total 99 to 100.
        if (radioButtonUnequalProbabilities.isChecked() && (sumProbs < 99 || sumProbs > 100)) {
            return;
        }
        // The rate count must equal the row count exactly, so a single empty or unparsable return
        // field stops the update.
        if (rates.size() != spinnerEntriesNumber.getSelectedItemPosition() + 2) {
            return;
        }
        // In portfolio mode both return columns must have the same count; with the check above,
        // this means every A and B field holds a number.
        if (!singleAssetCalculation) {
            if (rates2.size() != rates.size()) {
                return;
            }
        }
        // Every row also needs its probability, because the formulas read both lists at the same
        // index.
        if (probabilities.size() < (spinnerEntriesNumber.getSelectedItemPosition() + 2)) {
            return;
        }

        // calculated is set here in both modes, so leaving the screen after a live portfolio
        // result also stores that result.
        doCalculations();
        calculated = true;

    }

    private double calculateSD(ArrayList<Double> numArray) {
        double sum = 0.0, sumOfSquaredDeviations = 0.0;
        int length = numArray.size();

        for (double num : numArray) {
            sum += num;
        }

        double mean = sum / length;

        for (double num : numArray) {
            sumOfSquaredDeviations += Math.pow(num - mean, 2);
        }

        return Math.sqrt(sumOfSquaredDeviations / length);
    }

    /**
     * Rebuilds the table for the current mode, which also empties the maps and lists. It then
     * blanks all four result views and clears calculated, so nothing is stored on leaving.
     */
    private void clearFields() {

        if (!singleAssetCalculation) {
            createEntriesRows2Assets(spinnerEntriesNumber.getSelectedItemPosition() + 2);
        } else createEntriesRows(spinnerEntriesNumber.getSelectedItemPosition() + 2);

        textViewExpectedReturn.setText("");
        textViewSD.setText("");
        textViewVariance.setText("");
        textViewCV.setText("");
        calculated = false;

    }

    /**
     * Stores the four result texts joined by commas, in the order expected return, standard
     * deviation, variance and coefficient of variation, under today's date and the user id. It
     * stores them only if a calculation has run since the last clear. In portfolio mode the first
     * and third slots hold the covariance and the correlation.
     */
    private void dataTransfer() {
        DataTransfer dataTransfer = new DataTransfer(this);

        String output = textViewExpectedReturn.getText().toString() + "," + textViewSD.getText().toString()
                + "," + textViewVariance.getText().toString() + "," + textViewCV.getText().toString();

        if (calculated) {
            String date = dataTransfer.getTodayDateString();
            dataTransfer.storeCalculated(date, "Risk and Return", "", output, dataTransfer.getUserID());

        }
    }

    /**
     * True when this calculator's name is in the in-memory favorites list, which reflects any
     * toggles made on this screen.
     */
    private boolean isPartOfFavList(){
        if (favCalcNames.contains(calculatorName)){
            return true;
        } else return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calculator_pages, menu);
        return true;
    }

    /**
     * Sets the favorite icon from the list each time the menu is prepared, so the icon shows the
     * current state when the menu first appears.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem fav = menu.findItem(R.id.favorite);
        if (isPartOfFavList()){
            fav.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_favorited));
        } else fav.setIcon(ContextCompat.getDrawable(this, R.drawable.ic_unfavorite));

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Toggles favorite membership: the name is removed from or added to favCalcNames, the icon is
     * switched on the item directly, and the whole list is written back through updateFavItems.
     * Any other item goes to the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.favorite){
            if (isPartOfFavList()){
                favCalcNames.remove(calculatorName);
                item.setIcon(R.drawable.ic_unfavorite);
                Toast.makeText(context, "Removed from Favourites List", Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);
            }else {
                favCalcNames.add(calculatorName);
                item.setIcon(R.drawable.ic_favorited);
                Toast.makeText(context, "Added to Favourites List", Toast.LENGTH_LONG).show();
                favoriteCalculators.updateFavItems(favCalcNames);
            }
            Log.i("UpdateList", ""+favCalcNames.size());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes the four buttons by view id; each tab button passes its own id, which tabButtonClick
     * compares against the single-asset button's id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.calculateButton:
                checkInputs();
                break;

            case R.id.clearButton:
                clearFields();
                break;

            case R.id.buttonSingleAsset:
                tabButtonClick(buttonSingleAsset.getId());
                break;

            case R.id.buttonPortfolio:
                tabButtonClick(buttonPortfolio.getId());
                break;
            default:
                break;

        }
    }

    /**
     * Saves the current result before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        dataTransfer();
        super.onBackPressed();
    }
}
