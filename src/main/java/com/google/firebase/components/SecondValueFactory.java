package com.google.firebase.components;

/**
 * Factory bound to one fixed value. Every create call passes that same value to
 * Component.access$11900 and ignores the container.
 */
final class SecondValueFactory implements ComponentFactory {
    private final Object value;

    private SecondValueFactory(Object value) {
        this.value = value;
    }

    public static ComponentFactory of(Object value) {
        return new SecondValueFactory(value);
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return Component.access$11900(this.value);
    }
}
