/*
 * Assault operator with id vyron; one of its two nicknames also belongs to DWolf, so nicknames
 * aren't unique.
 */
package ralrator.DeltaForce.java.operator.assault;

import ralrator.DeltaForce.java.operator.Operator;
import ralrator.DeltaForce.java.operator.OperatorType;

public class Vyron extends Operator {
    public Vyron() {
        super("vyron", "operator.deltaforce.vyron", OperatorType.ASSAULT,
                "嘉豪", "护航");
    }
}
