/*
 * Declares a SUPPORT operator that passes its name, a matching dotted key and one extra string.
 */
package ralrator.DeltaForce.java.operator.support;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Gu extends Operator {
    public Gu() {
        super("gu", "operator.deltaforce.gu", OperatorType.SUPPORT, "老板");
    }
}
