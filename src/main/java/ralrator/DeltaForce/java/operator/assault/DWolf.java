/*
 * Assault operator with id d_wolf and two nicknames, one of them shared with Vyron.
 */
package ralrator.DeltaForce.java.operator.assault;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class DWolf extends Operator {
    public DWolf() {
        super("d_wolf", "operator.deltaforce.d_wolf", OperatorType.ASSAULT,
                "花来士", "护航");
    }
}
