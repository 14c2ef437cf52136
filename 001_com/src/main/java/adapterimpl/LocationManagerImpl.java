package adapterimpl;

import adapter.ContactPicker;

/**
 * The host's the contact-picker adapter the runtime asks the host for (adapter.ContactPicker); the runtime calls none of its members here.
 */
public class LocationManagerImpl implements ContactPicker {
}
