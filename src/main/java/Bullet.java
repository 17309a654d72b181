/**
 * Player shot: position, animation frame, and flag for removal.
 */
public final class Bullet {
    int frame;
    int x;
    int y;
    boolean dead=false;

    public Bullet(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
