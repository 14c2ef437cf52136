package ui.adapter;

/**
 * The target of an account that the account view lists its target rows for; the view interface only names the type.
 */
public class AccountTarget {
}
