/*
 * Declares a RECON operator; the dotted key passed to Operator is its name after the
 * operator.deltaforce prefix, followed by three extra strings.
 */
package ralrator.DeltaForce.java.operator.recon;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class SilverWing extends Operator {
    public SilverWing() {
        super("silver_wing", "operator.deltaforce.silver_wing", OperatorType.RECON, "鸟人", "老家伙", "老贝榨");
    }
}
