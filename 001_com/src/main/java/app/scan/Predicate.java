/*
 * A boolean check with no arguments; ALWAYS_TRUE passes every call.
 */
package app.scan;

public interface Predicate {
    public static final Predicate ALWAYS_TRUE = new Predicate(){

        @Override
        public boolean test() {
            return true;
        }

    };

    boolean test();
}
