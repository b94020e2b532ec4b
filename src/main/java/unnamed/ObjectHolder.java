/*
 * Keeps user looks and favourite film presets in a JSON file in the app's no-backup files
 * directory, read and written through the AtomicFile held in value. loadLooks parses the file into
 * a LookData and silently drops entries it cannot use, while saveLooks writes a whole LookData in
 * one atomic write that replaces the previous contents. Any exception from either method, checked
 * or not, is rethrown unchanged without a throws clause.
 */
package unnamed;

import android.app.Application;
import android.util.AtomicFile;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public class ObjectHolder {
   public final int kind;
   public Object value;

    public ObjectHolder(Application application) {
      this.kind = 0;
      application.getClass();
      // The no-backup directory keeps this file out of automatic backups; only the holder's
      // methods touch the file.
      this.value = new AtomicFile(new File(application.getNoBackupFilesDir(), "user-looks.json"));
   }

    public LookData loadLooks() {
      try {
         AtomicFile file = (AtomicFile)this.value;
         // A missing base file with no .bak backup means nothing was ever saved, so empty data is
         // returned without reading; when the backup exists, AtomicFile.readFully reads it in
         // place of the base file.
         if (!file.getBaseFile().exists()) {
            String backupPath = file.getBaseFile().getPath() + ".bak";
            if (!new File(backupPath).exists()) {
               return new LookData(SetsKt.emptySet(), CollectionsKt.emptyList());
            }
         }

         byte[] bytes = file.readFully();
         bytes.getClass();
         String json = new String(bytes, Charsets.UTF_8);
         JSONObject root = new JSONObject(json);

         // A missing array is treated as empty, so a file holding only one of the two keys still
         // loads.
         JSONArray favourites = root.optJSONArray("favourites");
         JSONArray favouritesArray = favourites == null ? new JSONArray() : favourites;
         JSONArray looksJson = root.optJSONArray("looks");
         JSONArray looksArray = looksJson == null ? new JSONArray() : looksJson;

         IntRange favouritesRange = RangesKt.until(0, favouritesArray.length());
         ArrayList presets = new ArrayList<>();
         IntIterator favouritesIterator = favouritesRange.iterator();

         while(true) {
            if (!favouritesIterator.hasNext()) {
               break;
            }

            int index = favouritesIterator.nextInt();
            FilmPreset preset;
            // valueOf throws for a name with no matching preset, and that case, like any other
            // failure here, leaves preset null.
            try {
               String presetName = favouritesArray.getString(index);
               presetName.getClass();
               preset = FilmPreset.valueOf(presetName);
            } catch (Throwable e) {
               preset = null;
            }

            // Names that no longer match a preset are skipped.
            if (preset != null) {
               presets.add(preset);
            }
         }

         // Repeated favourite names collapse into a single set entry.
         Set favouritePresets = CollectionsKt.toSet(presets);
         IntRange looksRange = RangesKt.until(0, looksArray.length());
         ArrayList<Look> userLooks = new ArrayList<>();
         IntIterator looksIterator = looksRange.iterator();

         while(true) {
            if (!looksIterator.hasNext()) {
               break;
            }

            JSONObject lookObj = looksArray.optJSONObject(looksIterator.nextInt());
            Look look;
            if (lookObj != null) {
               // A look is kept only with a non-blank id and a trimmed name of 1 to 40 characters;
               // a missing or non-object settings entry becomes an empty object.
               String id = lookObj.optString("id");
               if (StringsKt.isBlank(id)) {
                  id = null;
               }

               if (id != null) {
                  String rawName = lookObj.optString("name");
                  rawName.getClass();
                  String name = StringsKt.trim(rawName).toString();
                  if (name.length() <= 0 || name.length() > 40) {
                     name = null;
                  }

                  if (name != null) {
                     JSONObject settingsJson = lookObj.optJSONObject("settings");
                     if (settingsJson == null) {
                        settingsJson = new JSONObject();
                     }

                     EditState loaded = EditorUtils.fromJson(settingsJson);
                     // Only preset, intensity, grain, exposure, warmth and glow are taken from the
                     // saved settings; crop always starts from a new CropState.
                     EditState settings = new EditState(loaded.getSelectedPreset(), loaded.getIntensity(), loaded.getGrainIntensity(), loaded.getExposure(), loaded.getWarmth(), loaded.getGlowIntensity(), new CropState());
                     look = new Look(id, name, settings);
                  } else {
                     look = null;
                  }
               } else {
                  look = null;
               }
            } else {
               look = null;
            }

            if (look != null) {
               userLooks.add(look);
            }
         }

         // Keeps only the first look for each id.
         HashSet seenIds = new HashSet<>();
         ArrayList visibleLooks = new ArrayList<>();
         for (Look look : userLooks) {
            if (seenIds.add(look.id)) {
               visibleLooks.add(look);
            }
         }

         return new LookData(favouritePresets, visibleLooks);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   public void saveLooks(LookData data) {
      try {
         AtomicFile file = (AtomicFile)this.value;
         File parent = file.getBaseFile().getParentFile();
         parent.getClass();
         // If the directory is missing and cannot be created, IllegalStateException is thrown before
         // anything is written.
         if (!parent.isDirectory()) {
            // Writing starts only after this check, so a directory that cannot be created leaves
            // the stored file untouched.
            File parentDir = file.getBaseFile().getParentFile();
            parentDir.getClass();
            if (!parentDir.mkdirs()) {
               throw new IllegalStateException("Could not keep your saved looks.");
            }
         }

         // Writes version 1, favourites as preset names and looks as objects with id, name and
         // settings, the same keys loadLooks reads back.
         JSONObject root = (new JSONObject()).put("version", 1);
         ArrayList favouriteNames = new ArrayList<>();
         for (FilmPreset preset : data.favourites) {
            favouriteNames.add(preset.name());
         }

         JSONObject withFavourites = root.put("favourites", new JSONArray(favouriteNames));
         ArrayList lookObjects = new ArrayList<>();
         for (Look look : data.looks) {
            lookObjects.add((new JSONObject()).put("id", look.id).put("name", look.name).put("settings", EditorUtils.toJson(look.settings)));
         }

         JSONObject withLooks = withFavourites.put("looks", new JSONArray(lookObjects));
         // finishWrite commits the new contents; on any failure failWrite discards the partial
         // write so the earlier file stays in place, and the error is passed on.
         FileOutputStream stream = file.startWrite();

         try {
            String json = withLooks.toString();
            json.getClass();
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            bytes.getClass();
            stream.write(bytes);
            file.finishWrite(stream);
         } catch (Throwable e) {
            file.failWrite(stream);
            throw e;
         }
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      // The cast to T is unchecked, so checked exceptions such as IOException or JSONException
      // leave callers that declare none; the method always throws and never returns a value.
      throw (T) t;
   }


}
