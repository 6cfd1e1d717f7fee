/*
 * Declares a RECON operator whose constructor passes only its name, a dotted key and its type,
 * with no extra strings.
 */
package ralrator.DeltaForce.java.operator.recon;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Luna extends Operator {
    public Luna() {
        super("luna", "operator.deltaforce.luna", OperatorType.RECON);
    }
}
