/*
 * Declares a RECON operator whose constructor gives Operator its name, a dotted key and one extra
 * string.
 */
package ralrator.DeltaForce.java.operator.recon;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Echo extends Operator {
    public Echo() {
        super("echo", "operator.deltaforce.echo", OperatorType.RECON, "回响碎片", "回响叔叔");
    }
}
