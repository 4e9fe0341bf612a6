/*
 * Loads chat bad-word lists. Each plain file in a wordlists directory, resolved against the
 * working directory, is read line by line. Each line is normalised with ChatService.clean and
 * handed to BadWordEntity.insert. Blank results and "#" lines are dropped, and subdirectories are
 * skipped. One Dao.commit covers all files. An exception is printed, and that commit is skipped.
 */
package scripts;

import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import platform.model.entity.Dao;
import platform.model.entity.chat.BadWordEntity;
import platform.service.chat.ChatService;

import test.BaseTest;

public class ImportBadWords extends BaseTest {

    public static void main(String[] args) {
        ImportBadWords ig = new ImportBadWords();
        ig.run();
        Dao.closeEntityManager();
    }

    public void run() {
        try {
            String relative = "standalone-src-scripts/scripts/wordlists/";
            File dirs = new File(relative);
            File[] files = dirs.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    continue;
                }

                System.out.println("Importing " + file.getName());
                // The whole file is read before anything is inserted, so a read error leaves that
                // file's words unadded.
                List<String> words = readAllLines(file);
                addWords(words);
            }
            Dao.commit();
            Dao.closeEntityManager();
        } catch (Exception e) {
            System.out.println("ERROR: " + e);
        }
    }

    private void addWords(List<String> words) {
        for (String line : words) {
            String word = ChatService.clean(line);
            // Empty lines are skipped, and so are lines starting with "#", which act as comments
            // in the list files (cleaning strips the "#", so the raw line is checked).
            if (word.isEmpty() || line.trim().indexOf("#") == 0) {
                continue;
            }
            // No deduplication happens here, so a word listed in two files is passed to insert
            // twice.
            BadWordEntity.insert(word);
        }
    }

    /**
     * FileReader decodes with the platform default charset. The finally block closes the reader
     * even when a read throws.
     */
    List<String> readAllLines(File file) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(file));
        try {
            List<String> lines = Lists.newArrayList();
            String line = br.readLine();

            while (line != null) {
                lines.add(line);
                line = br.readLine();
            }
            return lines;
        } finally {
            br.close();
        }
    }
}
