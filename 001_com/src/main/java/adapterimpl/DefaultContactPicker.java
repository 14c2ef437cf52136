package adapterimpl;

import adapter.ContactPicker;

/**
 * The host's contact-picker adapter the runtime asks the host for (adapter.ContactPicker); the runtime calls none of its members.
 */
public class DefaultContactPicker implements ContactPicker {
}
