// Stand-in for the outside mod library's App class (com.mod.libs), which no registry serves. The
// app imports it and calls nothing on it.
package com.mod.libs;

public final class App {
    private App() {
    }
}
