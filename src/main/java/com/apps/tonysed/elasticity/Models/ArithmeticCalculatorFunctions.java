package com.apps.tonysed.elasticity.Models;

import net.objecthunter.exp4j.ExpressionBuilder;

public class ArithmeticCalculatorFunctions {

    /**
     * Inserts '*' only before the first '(' and only when a digit comes right before it, e.g.
     * "2(3+4)" becomes "2*(3+4)". Later brackets are left as they are.
     */
    public String bracketWork(String input) {
        //insert multiplication in between number (before bracket) and starting bracket
        //check if there's a starting bracket in the input
        if (input.contains("(")) {
            //get the index of starting bracket
            int indexOfStartingBracket = input.indexOf("(");
            //check char before bracket, make sure it's not an array out of bounds exception. If it is , assign it same variable as bracket variable.
            char charJustBeforeBracket;
            // A '(' at index 0 makes charAt(-1) throw. Falling back to the bracket itself, which
            // is not a digit, skips the insertion.
            try {
                charJustBeforeBracket = input.charAt(indexOfStartingBracket - 1);

            } catch (StringIndexOutOfBoundsException exception) {
                charJustBeforeBracket = input.charAt(indexOfStartingBracket);
            }
            System.out.println("Char before bracket is " + charJustBeforeBracket);
            if (Character.isDigit(charJustBeforeBracket)) {
                //get the string buffer of the input
                StringBuffer stringBuffer = new StringBuffer(input);
                stringBuffer.insert(indexOfStartingBracket, "*");
                //convert stringBuffer to String
                input = String.valueOf(stringBuffer);
            }

        }
        return input;
    }

    /**
     * Works out an expression typed on the calculator keypad (× ÷ − as shown on its keys). A
     * malformed expression throws an IllegalArgumentException, a division by zero an
     * ArithmeticException.
     */
    public double evaluate(String expression) {
        String prepared = bracketWork(expression).replace("×", "*").replace("÷", "/").replace("−", "-");
        return new ExpressionBuilder(prepared).build().evaluate();
    }
}
