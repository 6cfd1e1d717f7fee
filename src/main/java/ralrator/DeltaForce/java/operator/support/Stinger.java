/*
 * Declares a SUPPORT operator whose constructor gives Operator its name, a dotted key and two
 * extra strings.
 */
package ralrator.DeltaForce.java.operator.support;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Stinger extends Operator {
    public Stinger() {
        super("stinger", "operator.deltaforce.stinger", OperatorType.SUPPORT, "哈基峰", "野人");
    }
}
