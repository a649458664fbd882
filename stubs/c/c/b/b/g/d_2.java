// Stand-in for the push service's task completion listener.
package c.c.b.b.g;

public interface d_2<T> {
    void a(i<T> task);
}
