/*
 * Boxes one mutable public string so callers can share and replace it.
 */
package app.holder;

public class Holder {

    public String value;

    public Holder(String value){
        this.value = value;
    }
}
