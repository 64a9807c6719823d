/*
 * Bookkeeping for modifier-local changes owned by one `Owner`, plus a subtree scan that finds the
 * reader nodes affected by a key. `scheduleInvalidation` queues one callback on the owner until
 * the invalidated flag is cleared. `collectProviders` walks the subtree below a node depth-first
 * and collects compat reader nodes that read the key. It stops descending wherever a provider of
 * the same key takes over, because values below that point come from that provider instead.
 */
package app.modifierlocal;

import actions.Action;

import collection.MutableVector;

import geometry.ArraysKt;

import java.util.HashSet;

import layout.ModifierLocalReader;

import node.BackwardsCompatNode;
import node.DelegatingNode;
import node.LayoutNode;
import node.LayoutNodeKt;

import platform.Owner;

import ui.Node;

public final class ModifierLocalManager {
    public final Owner owner;
    /**
     * Four fixed-type vectors, each starting with room for 16 entries, that hold pending nodes,
     * keys and layout nodes.
     */
    public final MutableVector nodes = new MutableVector(new BackwardsCompatNode[16]);
    public final MutableVector keys = new MutableVector(new ModifierLocalKey[16]);
    public final MutableVector pendingNodes = new MutableVector(new LayoutNode[16]);
    public final MutableVector removedKeys = new MutableVector(new ModifierLocalKey[16]);
    public boolean invalidated;

    public ModifierLocalManager(Owner owner) {
        this.owner = owner;
    }

    /**
     * Repeat calls return at once while `invalidated` is set, so at most one callback is queued
     * per invalidation cycle.
     */
    public final void scheduleInvalidation() {
        if (invalidated) {
            return;
        }
        this.invalidated = true;
        Action listener = new Action(26, this);
        MutableVector mutableVector = this.owner.modifierLocalInvalidations;
        // The `contains` check guards against a duplicate entry when an equal callback is already
        // queued.
        if (mutableVector.contains(listener)) {
            return;
        }
        mutableVector.add(listener);
    }

    /**
     * Results go into the caller's `HashSet`, so a reader reached more than once is stored only
     * once.
     */
    public static void collectProviders(Node node, ModifierLocalKey modifierLocalKey, HashSet hashSet) {
        Node provider = node.node;
        if (!provider.isAttached) {
            ArraysKt.throwIllegalState("visitSubtreeIf called on an unattached node");
            throw null;
        }
        MutableVector layoutNodes = new MutableVector(new Node[16]);
        Node parent = provider.child;
        // When this node is last in its chain, the scan starts from the child layout nodes.
        // Otherwise it starts from the next node in the same chain.
        if (parent == null) {
            LayoutNodeKt.addLayoutNodeChildren(layoutNodes, provider);
        } else {
            layoutNodes.add(parent);
        }
        outer:
        while (true) {
            if (!layoutNodes.isNotEmpty()) {
                return;
            }
            // Taking from the end makes the vector a stack, so the traversal is depth-first.
            Node child = (Node) layoutNodes.removeAt(layoutNodes.size - 1);
            if ((child.aggregateChildKindSet & 32) != 0) {
                for (Node toVisit = child; toVisit != null; toVisit = toVisit.child) {
                    if ((toVisit.kindSet & 32) != 0) {
                        MutableVector stack = null;
                        Node delegate = toVisit;
                        while (delegate != null) {
                            if (delegate instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer consumer = (ModifierLocalConsumer) delegate;
                                if (consumer instanceof BackwardsCompatNode) {
                                    BackwardsCompatNode layoutModifierNodeCoordinator = (BackwardsCompatNode) consumer;
                                    // A reader is collected only if it is a compat node whose
                                    // element is a `ModifierLocalReader` and whose recorded reads
                                    // include this key.
                                    if (layoutModifierNodeCoordinator.element instanceof ModifierLocalReader && layoutModifierNodeCoordinator.readValues.contains(modifierLocalKey)) {
                                        hashSet.add(consumer);
                                    }
                                }
                                // A provider of the same key hides everything below it.
                                if (consumer.getProvider().matchesKey(modifierLocalKey)) {
                                    // Jumping to the outer loop skips the line that adds this
                                    // node's child layout nodes, so nothing beneath the matching
                                    // provider is scanned.
                                    continue outer;
                                }
                            } else if ((delegate.kindSet & 32) != 0 && (delegate instanceof DelegatingNode)) {
                                Node e = ((DelegatingNode) delegate).delegate;
                                int count = 0;
                                while (e != null) {
                                    if ((e.kindSet & 32) != 0) {
                                        count++;
                                        if (count == 1) {
                                            delegate = e;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new Node[16]);
                                            }
                                            if (delegate != null) {
                                                stack.add(delegate);
                                                delegate = null;
                                            }
                                            stack.add(e);
                                        }
                                    }
                                    e = e.child;
                                }
                                // One matching delegate is followed directly; with zero or
                                // several, the next node comes from the stack.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            delegate = LayoutNodeKt.pop(stack);
                        }
                    }
                }
            }
            // Runs only when no provider of the key was found in the popped node's chain, which
            // extends the scan one level deeper.
            LayoutNodeKt.addLayoutNodeChildren(layoutNodes, child);
        }
    }
}
