/*
 * Declares a SUPPORT operator whose constructor gives Operator its name, a dotted key and one
 * extra string.
 */
package ralrator.DeltaForce.java.operator.support;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Disc extends Operator {
    public Disc() {
        super("disc", "operator.deltaforce.disc", OperatorType.SUPPORT, "爹");
    }
}
