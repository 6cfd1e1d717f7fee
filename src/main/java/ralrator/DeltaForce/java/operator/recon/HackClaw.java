/*
 * Declares a RECON operator whose constructor gives Operator its name, a dotted key and four extra
 * strings.
 */
package ralrator.DeltaForce.java.operator.recon;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class HackClaw extends Operator {
    public HackClaw() {
        super("hack_claw", "operator.deltaforce.hack_claw", OperatorType.RECON, "小麦", "威龙老婆", "黑客", "老鼠");
    }
}
