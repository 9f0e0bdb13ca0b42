/*
 * Three-value lookup selector; DEFAULT is neither group nor tag.
 */
package app.player;

/** Where an id is looked up: GROUP = live channel group, TAG = VOD tag. */
public enum PlayerState {
    DEFAULT,
    GROUP,
    TAG
}
