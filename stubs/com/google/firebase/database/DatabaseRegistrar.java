/*
 * Stand-in for the Realtime Database client's registrar (the client is not served here): it gives
 * each FirebaseApp its database component, which the app's component runtime hands out through
 * FirebaseApp.get. The manifest lists it under ComponentDiscoveryService.
 */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;

import java.util.Collections;
import java.util.List;

public class DatabaseRegistrar implements ComponentRegistrar {
    @Override
    public List<Component<?>> getComponents() {
        // Registers only the database component, needing just FirebaseApp, unlike the real
        // registrar, which also wires auth providers and a library-version component.
        return Collections.<Component<?>>singletonList(Component.builder(v4.h_2.class)
                .add(Dependency.required(FirebaseApp.class))
                .factory(new ComponentFactory<v4.h_2>() {
                    @Override
                    public v4.h_2 create(ComponentContainer container) {
                        return new v4.h_2(container.get(FirebaseApp.class));
                    }
                })
                .build());
    }
}
