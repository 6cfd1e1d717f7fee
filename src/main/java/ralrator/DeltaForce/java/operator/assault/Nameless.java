/*
 * Assault operator with id nameless and two nicknames, resolved by OperatorManager when a player
 * file stores that id.
 */
package ralrator.DeltaForce.java.operator.assault;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Nameless extends Operator {
    public Nameless() {
        super("nameless", "operator.deltaforce.nameless", OperatorType.ASSAULT,
                "幽默静步男", "安澜");
    }
}
