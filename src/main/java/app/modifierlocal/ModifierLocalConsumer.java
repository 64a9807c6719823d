/*
 * Lookup of modifier-local values from a node's ancestors. `getModifierLocal` walks up from the
 * node's parent through its own layout node's chain, then through each ancestor layout node from
 * tail to head. Along the way it unwraps delegating nodes and asks each consumer's provider
 * whether it matches the key. The nearest match wins; with no match, the key's default factory
 * supplies the value. Consumers that do not override `getProvider` expose `MissingProvider`, which
 * never matches.
 */
package app.modifierlocal;

import collection.MutableVector;

import common.Diagnostics;

import functions.ValueProvider;

import geometry.ArraysKt;

import node.DelegatableNode;
import node.DelegatingNode;
import node.LayoutNode;
import node.LayoutNodeKt;
import node.TailNode;

import runtime.NodeChain;

import ui.Node;

public interface ModifierLocalConsumer extends ModifierLocalModifierNode, DelegatableNode {
    @Override
    default Object getModifierLocal(ModifierLocalKey key) {
        // The node must be attached, because the walk below relies on parent links and on
        // `requireLayoutNode`, which are meaningful only on attached nodes.
        boolean a = ((Node) this).node.isAttached;
        if (!a) {
            ArraysKt.throwPreconditionFailure("ModifierLocal accessed from an unattached node");
            throw null;
        }
        if (!a) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        // The search starts at the parent, not at this node, so a consumer never reads a value it
        // provides itself.
        Node current = ((Node) this).node.parent;
        LayoutNode layoutNode = LayoutNodeKt.requireLayoutNode(this);
        while (layoutNode != null) {
            // Bit 32 marks modifier-local nodes. Checking the head's aggregate set lets a whole
            // layout node be skipped when none of its nodes carries that bit.
            if ((((Node) layoutNode.nodes.head).aggregateChildKindSet & 32) != 0) {
                while (current != null) {
                    if ((current.kindSet & 32) != 0) {
                        MutableVector mutableVector = null;
                        Node delegatableNode = current;
                        while (delegatableNode != null) {
                            if (delegatableNode instanceof ModifierLocalConsumer) {
                                ModifierLocalConsumer consumer = (ModifierLocalConsumer) delegatableNode;
                                if (consumer.getProvider().matchesKey(key)) {
                                    return consumer.getProvider().getValue(key);
                                }
                            } else if ((delegatableNode.kindSet & 32) != 0 && (delegatableNode instanceof DelegatingNode)) {
                                Node node = ((DelegatingNode) delegatableNode).delegate;
                                int count = 0;
                                while (node != null) {
                                    if ((node.kindSet & 32) != 0) {
                                        count++;
                                        if (count == 1) {
                                            delegatableNode = node;
                                        } else {
                                            if (mutableVector == null) {
                                                mutableVector = new MutableVector(new Node[16]);
                                            }
                                            if (delegatableNode != null) {
                                                mutableVector.add(delegatableNode);
                                                delegatableNode = null;
                                            }
                                            mutableVector.add(node);
                                        }
                                    }
                                    node = node.child;
                                }
                                // Exactly one delegate matched, so it becomes the next node
                                // checked without touching the vector.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            delegatableNode = LayoutNodeKt.pop(mutableVector);
                        }
                    }
                    current = current.parent;
                }
            }
            layoutNode = layoutNode.getParent();
            NodeChain provider;
            // Moving to an ancestor layout node restarts the inner walk from its tail, so that
            // node's entire chain is searched from its last node upwards.
            current = (layoutNode == null || (provider = layoutNode.nodes) == null) ? null : (TailNode) provider.tail;
        }
        // No ancestor provides the key: fall back to its default value.
        return ((ValueProvider) key.factory).get();
    }

    /**
     * Default provider; only consumers that override this can satisfy a lookup.
     */
    default Diagnostics getProvider() {
        return MissingProvider.INSTANCE;
    }
}
