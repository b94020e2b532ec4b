/*
 * Coroutine body that edits the saved photo draft, with stateIndex choosing the change. invoke
 * builds a fresh instance through create and runs its invokeSuspend with the unit value. Cases 1
 * and 2 read, change and write the draft while holding EditSessionStore.LOCK. Case 1 returns the
 * removed photo's file name and case 2 the reloaded photo, and both return null when nothing
 * changed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * stateIndex selects the draft change. 0 drops the edit kept for undo, 1 removes an edit from the
 * draft and keeps it for undo, and any other value restores that kept edit.
 */
public final class PhotoEditAction extends SuspendLambda implements Function2<Object, Object, Object> {

	public final int stateIndex;

	public final RecipeEditViewModel viewModel;

	public final String photoId;

	@Override
	public final Object invokeSuspend(Object result) {
		try {
			switch (stateIndex) {
				case 0:
					// Rethrows a failure carried in result before any work.
					ResultKt.throwOnFailure(result);
					viewModel.repository.draftStore.removeEdit(photoId);
					return Unit.INSTANCE;
				case 1: {
					ResultKt.throwOnFailure(result);
					EditSessionStore store = viewModel.repository.draftStore;
					String id = photoId;
					// Holding the lock keeps the read, the change and the atomic write together
					// against other holders of the same lock.
					synchronized (EditSessionStore.LOCK) {
						JSONObject draft = store.readDraft();
						if (draft == null) {
							return null;
						}
						ArrayList edits = EditSessionStore.parseEdits(draft);
						JSONObject removed = null;
						// Only the first edit with this id is kept under removed; with no match
						// the draft is left unwritten and null is returned.
						for (Object candidate : edits) {
							if (Intrinsics.areEqual(((JSONObject) candidate).getString("id"), id)) {
								removed = (JSONObject) candidate;
								break;
							}
						}
						if (removed == null) {
							return null;
						}
						// Filters out every edit with the id, so duplicates all leave the list,
						// and the put below replaces any edit kept earlier.
						ArrayList remaining = new ArrayList();
						Iterator it = edits.iterator();

						while (it.hasNext()) {
							Object next = it.next();
							if (!Intrinsics.areEqual(((JSONObject) next).getString("id"), id)) {
								remaining.add(next);
							}
						}
						draft.put("edits", new JSONArray(remaining)).put("removed", removed);
						// If the removed edit was current, the remaining edit with the largest
						// updatedAt takes over, with the earlier one winning ties; with none left,
						// current is put as null.
						if (Intrinsics.areEqual(EditSessionStore.optNonBlankString(draft, "current"), id)) {
							Object maxItem = null;
							Iterator iterator = remaining.iterator();
							if (iterator.hasNext()) {
								maxItem = iterator.next();
								if (iterator.hasNext()) {
									long maxValue = ((JSONObject) maxItem).optLong("updatedAt");
									do {
										Object candidate = iterator.next();
										long updatedAt = ((JSONObject) candidate).optLong("updatedAt");
										if (maxValue < updatedAt) {
											maxItem = candidate;
											maxValue = updatedAt;
										}
									} while (iterator.hasNext());
								}
							}
							JSONObject latest = (JSONObject) maxItem;
							draft.put("current", latest == null ? null : latest.getString("id"));
						}
						// Orphan files are deleted only after the updated draft is written.
						store.writeJsonAtomically(draft, new ConstantProbe(1));
						store.deleteOrphanFiles(draft);
						JSONObject metadata = removed.optJSONObject("metadata");
						// Falls back to Photo when metadata or its fileName yields no value.
						String fileName = metadata == null ? null : EditSessionStore.optNonBlankString(metadata, "fileName");
						return fileName == null ? "Photo" : fileName;
					}
				}
				default: {
					ResultKt.throwOnFailure(result);
					EditSessionStore store = viewModel.repository.draftStore;
					String id = photoId;
					boolean restored;
					synchronized (EditSessionStore.LOCK) {
						JSONObject draft = store.readDraft();
						if (draft == null) {
							return null;
						}
						JSONObject removed = draft.optJSONObject("removed");
						// A kept edit is restored only when photoId is null or equals its id;
						// otherwise nothing changes.
						if (removed == null) {
							restored = false;
						} else if (id != null && !Intrinsics.areEqual(removed.optString("id"), id)) {
							restored = false;
						} else {
							ArrayList edits = EditSessionStore.parseEdits(draft);
							String current = EditSessionStore.optNonBlankString(draft, "current");
							boolean currentExists = false;
							// current survives only if it still names a listed edit; otherwise the
							// restored edit becomes current.
							if (current == null || edits.isEmpty()) {
								current = null;
							} else {
								Iterator it = edits.iterator();

								while (it.hasNext()) {
									if (Intrinsics.areEqual(((JSONObject) it.next()).getString("id"), current)) {
										currentExists = true;
										break;
									}
								}

								if (!currentExists) {
									current = null;
								}
							}
							restored = true;
							// The restored edit goes at the end of the list, and deleting removed
							// means it can be restored only once.
							draft.put("edits", new JSONArray(CollectionsKt.plus(edits, removed)))
									.put("current", current != null ? current : removed.getString("id"));
							draft.remove("removed");
							store.writeJsonAtomically(draft, new ConstantProbe(1));
						}
					}
					// The photo is reloaded after the lock is released.
					return restored ? viewModel.repository.draftStore.loadPhoto(null) : null;
				}
			}
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	// Rethrows any throwable, checked or not, without wrapping it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		// Swaps the argument order for the overload below.
		return create(completion, value);
	}

	public final Continuation create(Continuation completion, Object value) {
		// Copies viewModel and photoId into a new instance for the new continuation; value is
		// unused.
		switch (stateIndex) {
			case 0: {
				return new PhotoEditAction(viewModel, photoId, completion, 0);
			}
			case 1: {
				return new PhotoEditAction(viewModel, photoId, completion, 1);
			}
			default: {
				// Every index other than 0 and 1 is copied as 2, which takes the same default
				// branch.
				return new PhotoEditAction(viewModel, photoId, completion, 2);
			}
		}
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		Unit result = Unit.INSTANCE;

		switch (stateIndex) {
			// Case 0 discards the block's result and always returns Unit.
			case 0:
				((PhotoEditAction) create((Continuation) completion, scope)).invokeSuspend(result);
				return result;
			case 1:
				// Cases 1 and 2 pass on invokeSuspend's result.
				return ((PhotoEditAction) create((Continuation) completion, scope)).invokeSuspend(result);
			default:
				return ((PhotoEditAction) create((Continuation) completion, scope)).invokeSuspend(result);
		}
	}

	public PhotoEditAction(RecipeEditViewModel viewModel, String photoId, Continuation completion, int stateIndex) {
		// 2 is the arity given to SuspendLambda, matching the two-argument invoke.
		super(2, completion);
		this.stateIndex = stateIndex;
		this.viewModel = viewModel;
		this.photoId = photoId;
	}
}
