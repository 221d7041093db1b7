/*
 * Rewrites Malayalam text into a sequence of single replacement characters in a fixed order. show
 * first collapses the joiner-written chillu sequences and one five-char sequence.
 * kootaksharamReplace then turns each consonant + U+0D4D + consonant group into a table entry or a
 * ya/ra/va form. swaraChihnamReplace finally moves vowel signs in front of the consonant or
 * cluster they follow. The passes hand text along through the reshapetext field and through static
 * StringBuffers, so all instances share the buffers and show returns whatever the last
 * swaraChihnamReplace left in swaraChihnamOutput.
 */
package com.bramerel.lalithasaram.utilities;

public class MalayalamReshaper 
{
	/**
	 * Static, so all instances and calls share these three buffers; each pass creates its own
	 * buffer anew before writing to it.
	 */
	public static StringBuffer newreshapetext, kootaksharamOutput, swaraChihnamOutput;

	/**
	 * Carries text between passes: show sets it, kootaksharamReplace overwrites it with its
	 * second-pass result, and swaraChihnamReplace reads it.
	 */
	public String reshapetext;
	public String[] swarachihnangal;
	/**
	 * Index-aligned with kootaksharam, which also has 62 entries: a match at kootaksharam[k] is
	 * written out as Kootaksharam_replacetext[k], so adding or removing an entry in one array must
	 * be mirrored in the other.
	 */
	public char[] Kootaksharam_replacetext = {'\u0d76', '\u0d81', '\u0d82', '\u0d83', '\u0d84', '\u0d85', '\u0d86',
											  '\u0d87', '\u0d88', '\u0d89', '\u0d8a', '\u0d8b', '\u0d8c', '\u0d8d', '\u0d8e', '\u0d8f', '\u0d90',
											  '\u0d91', '\u0d92', '\u0d93', '\u0d94', '\u0d95', '\u0d96', '\u0d97', '\u0d98', '\u0d99', '\u0d9a',
											  '\u0d9b', '\u0d9c', '\u0d9d', '\u0d9e', '\u0d9f', '\u0da0', '\u0da1', '\u0da2', '\u0da3', '\u0da4',
											  '\u0da5', '\u0da6', '\u0da7', '\u0da8', '\u0da9', '\u0daa', '\u0dab', '\u0dac', '\u0dad', '\u0dae',
											  '\u0daf', '\u0db0', '\u0db1', '\u0db2', '\u0db3', '\u0db4', '\u0db5', '\u0db6', '\u0db7', '\u0db8',
											  '\u0dba', '\u0dc0', '\u0dc3', '\u0dc4', '\u0dc5'};
	/**
	 * Compared with the three-char string text[i] + text[i+1] + text[i+2]; the search breaks on
	 * the first match, so for a group listed twice only the lower index is used.
	 */
	public String[] kootaksharam = {"\u0d15\u0d4d\u0d15", "\u0d15\u0d4d\u0d32", "\u0d17\u0d4d\u0d17",
								    "\u0d17\u0d4d\u0d28", "\u0d19\u0d4d\u0d15", "\u0d1a\u0d4d\u0d1a", "\u0d1f\u0d4d\u0d1f",
								    "\u0d23\u0d4d\u0d1f", "\u0d23\u0d4d\u0d23", "\u0d24\u0d4d\u0d24", "\u0d24\u0d4d\u0d2d",
								    "\u0d24\u0d4d\u0d2e", "\u0d28\u0d4d\u0d24", "\u0d28\u0d4d\u0d25", "\u0d28\u0d4d\u0d26",
								    "\u0d28\u0d4d\u0d27", "\u0d28\u0d4d\u0d28", "\u0d28\u0d4d\u0d2e", "\u0d2a\u0d4d\u0d2a",
								    "\u0d2b\u0d4d\u0d32", "\u0d2e\u0d4d\u0d2a", "\u0d2e\u0d4d\u0d2e", "\u0d2f\u0d4d\u0d2f",
								    "\u0d32\u0d4d\u0d32", "\u0d36\u0d4d\u0d32", " \u0d36\u0d4d\u0d36", "\u0d37\u0d4d\u0d20",
								    "\u0d37\u0d4d\u0d1f", "\u0d38\u0d4d\u0d25", "\u0d38\u0d4d\u0d28", "\u0d38\u0d4d\u0d2a",
								    "\u0d38\u0d4d\u0d2b", "\u0d38\u0d4d\u0d2e", "\u0d39\u0d4d\u0d2e", "\u0d33\u0d4d\u0d33",
								    "\u0d34\u0d4d\u0d1a", "\u0d34\u0d4d\u0d2e", "\u0d31\u0d4d\u0d31", "\u0d17\u0d4d\u0d17",
								    "\u0d2c\u0d4d\u0d2c", "\u0d38\u0d4d\u0d38", "\u0d26\u0d4d\u0d26", "\u0d26\u0d4d\u0d27",
								    "\u0d24\u0d4d\u0d25", "\u0d15\u0d4d\u0d37", "\u0d1c\u0d4d\u0d1c", "\u0d28\u0d4d\u0d31",
								    "\u0d24\u0d4d\u0d38", "\u0d19\u0d4d\u0d19", "\u0d1a\u0d4d\u0d1b", "\u0d1e\u0d4d\u0d1a",
								    "\u0d1e\u0d4d\u0d1e", "\u0d23\u0d4d\u0d22", "\u0d21\u0d4d\u0d21", "\u0d23\u0d4d\u0d2e",
								    "\u0d24\u0d4d\u0d38", "\u0d36\u0d4d\u0d1a", "\u0d15\u0d4d\u0d24", "\u0d38\u0d4d\u0d24",
								    "\u0d2a\u0d4d\u0d32", "\u0d35\u0d4d\u0d35", "\u0d1c\u0d4d\u0d1e"};
	
	/**
	 * Per-group flag for the table search; it is set on a match and reset to false right after
	 * each search, so it never carries over to the next group.
	 */
	boolean iskootaksharam = false;
	
	public void kootaksharamReplace(String textBefore)
	{
		// Two NUL chars after the text let the look-ahead read past its last char.
		char[] textmodified = (textBefore += "\0\0").toCharArray();

		newreshapetext = new StringBuffer();
		kootaksharamOutput = new StringBuffer();

		// Stops two short of the padded length, so i + 2 is always in range. The table branch
		// reads i + 3 only after a match, which needs a real char at i + 2, so i + 3 is at most
		// the first NUL.
		for (int i = 0; i < textmodified.length - 2; i++)
		{
			// A group starts when U+0D4D sits at i or i+1; each branch below consumes chars by
			// advancing i, and the loop's own i++ adds one more.
			if (textmodified[i] == '\u0d4d' || textmodified[i + 1] == '\u0d4d')// searches the text for kootaksharam syllables and replaces them with corresponding strokes
			{
				//To recognize the cases in Ra and Va 
				if (Character.toString(textBefore.toCharArray()[i + 2]).equalsIgnoreCase(".") || Character.toString(textBefore.toCharArray()[i + 2]).equalsIgnoreCase(",")|| Character.toString(textBefore.toCharArray()[i + 2]).equalsIgnoreCase(" ")|| Character.toString(textBefore.toCharArray()[i + 2]).equalsIgnoreCase(":"))
				{
					String t=Character.toString(textmodified[i])+Character.toString(textmodified[i+1])+Character.toString(textBefore.toCharArray()[i + 2]);
					newreshapetext.append(t);

					i =i+2;
					continue;
				}

				else if (textBefore.toCharArray()[i + 2] == '\u0d35' && (textmodified[i] != '\u0d35'))
				{
					String t=Character.toString(textmodified[i])+"\u0dc2";
					newreshapetext.append(t);
					i =i+2;
				}

				else if(Character.toString(textBefore.toCharArray()[i + 2]).equalsIgnoreCase("\u0d30"))
				{
					String t="\u0d80"+Character.toString(textmodified[i]);
					newreshapetext.append(t);
					i =i+2;
				}

				else if(Character.toString(textBefore.toCharArray()[i + 2]).equalsIgnoreCase("\u0d2f") && textmodified[i + 1] != ' ' && textmodified[i] != '\u0d2f')
				{
					String t=Character.toString(textmodified[i])+"\u0db9";

					newreshapetext.append(t);
					i =i+2;
				}

				else
				{
					// Example: U+0D15 U+0D4D U+0D15, padded to five chars, matches index 0 at i =
					// 0 and emits U+0D76; i+3 is NUL, so i becomes 2, the loop stops at 3, and the
					// output is U+0D76.
					for (int k = 0; k < kootaksharam.length; k++)// going through the list of conjuncts to recognise
					{
						if ((Character.toString(textmodified[i]) + Character.toString(textmodified[i + 1]) + Character.toString(textBefore.toCharArray()[i + 2])).equalsIgnoreCase(kootaksharam[k]))
						{
							newreshapetext.append(Kootaksharam_replacetext[k]);
							// A U+0D4D right after the matched group is kept after the replacement
							// and consumed too, so four chars go in all; the second pass below
							// then sees that sign.
							if(textmodified[i+3] == '\u0d4d')
							{
								i++;
								newreshapetext.append('\u0d4d');
							}
							
							iskootaksharam = true;
							i=i+2;
							break;
						}

					}
					// With no table match, the base is written followed by U+0D4D and two chars
					// are consumed, so the char after the sign starts the next group.
					if(!iskootaksharam)
					{
						newreshapetext.append(Character.toString(textmodified[i]) + "\u0d4d");
						i++;
					}
					iskootaksharam=false;
				}
			}

			else
				newreshapetext.append(textmodified[i]);

		}

		reshapetext = newreshapetext.toString();

		// This second pass over the first pass's output applies only the ya/ra/va rules, which
		// catches a pair left by a table replacement that kept its trailing U+0D4D. Example:
		// U+0D15 U+0D4D U+0D15 U+0D4D U+0D2F becomes U+0D76 U+0D4D U+0D2F after the first pass and
		// U+0D76 U+0DB9 here.
		char[] text1 = (newreshapetext + "\0\0").toCharArray();
		for (int n = 0; n < text1.length - 2; n++)
		{
			if (text1[n + 1] == '\u0d4d' && (Character.toString(text1[n + 2]).equalsIgnoreCase("\u0d2f")))
			{
				kootaksharamOutput.append(Character.toString(text1[n])+"\u0db9");

				n=n+2;
			}
			else if(text1[n+1] == '\u0d4d' && Character.toString(text1[n + 2]).equalsIgnoreCase("\u0d30"))
			{
				String t="\u0d80"+Character.toString(text1[n]);
				kootaksharamOutput.append(t);
				n=n+2;
			}
			else if(text1[n+1] == '\u0d4d' && Character.toString(text1[n + 2]).equalsIgnoreCase("\u0d35"))
			{
				String t=Character.toString(text1[n])+"\u0dc2";
				kootaksharamOutput.append(t);

				n=n+2;
			}
			else
				kootaksharamOutput.append(text1[n]);

		}

		reshapetext = kootaksharamOutput.toString();
		
	}

	public void swaraChihnamReplace()
	{
		// Uses the same two-NUL padding, so n + 2 stays in range in every branch.
		char[] text1 = (reshapetext + "\0\0").toCharArray();
		swaraChihnamOutput = new StringBuffer();

		for(int n=0; n<text1.length-2; n++)
		{
			// U+0D80 at n marks a ra form placed before the consonant at n+1, and a vowel sign at
			// n+2 moves to the front; for example U+0D80 U+0D15 U+0D46 becomes U+0D46 U+0D80
			// U+0D15.
			if(text1[n] == '\u0d80' && (text1[n+2] == '\u0d47' || text1[n+2]== '\u0d46'))// vowel sign is moved in front of the ra-conjunct
			{
				String I = Character.toString(text1[n+2])+Character.toString(text1[n])+Character.toString(text1[n+1]);
				swaraChihnamOutput.append(I);
				n=n+2;
			}
			else if(text1[n] == '\u0d80' && text1[n+2] == '\u0d48' )
			{
				String I ="\u0d48\u0d80"+Character.toString(text1[n+1]);
				swaraChihnamOutput.append(I);
				n=n+2;
			}
			else if(text1[n] == '\u0d80' && text1[n+2] == '\u0d4a')
			{
				String I ="\u0d46\u0d80"+Character.toString(text1[n+1])+"\u0d3e";
				swaraChihnamOutput.append(I);
				n=n+2;
			}
			else if(text1[n] == '\u0d80' && text1[n+2] == '\u0d4b')
			{
				String I ="\u0d47\u0d80"+Character.toString(text1[n+1])+"\u0d3e";
				swaraChihnamOutput.append(I);
				System.out.println(I);
				n=n+2;
			}
			else if((text1[n+1] == '\u0db9'|| text1[n+1] == '\u0dc2') && text1[n+2] == '\u0d4a')
			{
				String I = "\u0d46"+
						Character.toString(text1[n])+Character.toString(text1[n+1])+ "\u0d3e";
				swaraChihnamOutput.append(I);
				System.out.println(I);
				n=n+2;
			}
			else if(text1[n+2] == '\u0d4b' && (text1[n+1] == '\u0db9'|| text1[n+1] == '\u0dc2'))
			{
				String I = "\u0d47"+
						Character.toString(text1[n])+Character.toString(text1[n+1])+ "\u0d3e";
				swaraChihnamOutput.append(I);
				n=n+2;
			}
			else if((text1[n+1] == '\u0db9'|| text1[n+1] == '\u0dc2') && (text1[n+2] == '\u0d47' || text1[n+2] == '\u0d46'))
			{
				String I = Character.toString(text1[n+2])+Character.toString(text1[n])+Character.toString(text1[n+1]);
				swaraChihnamOutput.append(I);
				n=n+2;
			}
			
			else if(text1[n+1] == '\u0d80' && (text1[n+2] == '\u0d47' || text1[n+2] == '\u0d4b'))
			{
				String I ="\u0d47\u0d80"+Character.toString(text1[n])+"\u0d3e";
				swaraChihnamOutput.append(I);
				n=n+2;
			}
			else if(text1[n+1] == '\u0d47' && text1[n+2] == '\u0db9' )
			{
				String I = Character.toString(text1[n+1])+Character.toString(text1[n])+Character.toString(text1[n+2]);
				swaraChihnamOutput.append(I);
				System.out.println(I);
				n=n+2;
			}
			
			else if(text1[n+1] == '\u0d47' && text1[n+2] == '\u0dc2')
			{
				String I = Character.toString(text1[n+1])+Character.toString(text1[n])+Character.toString(text1[n+2]);
				swaraChihnamOutput.append(I);
				System.out.println(I);
				n=n+2;
			}
			
			else if((text1[n]=='\u0d46'|| text1[n+1]=='\u0d46') )
			{
				String I = "\u0d46"+Character.toString(text1[n]);
			
				swaraChihnamOutput.append(I);
				n++;
			}

			else if ((text1[n] == '\u0d47'|| text1[n+1] == '\u0d47'))
			{
				String I = "\u0d47"+Character.toString(text1[n]);
				swaraChihnamOutput.append(I);
				n++;
			}
			else if ((text1[n] == '\u0d48'|| text1[n+1] == '\u0d48'))
			{
				String I = "\u0d48"+Character.toString(text1[n]);
				swaraChihnamOutput.append(I);
				n++;
			}
			else if ((text1[n] == '\u0d4a'|| text1[n+1] == '\u0d4a'))
			{
				String I = "\u0d46"+Character.toString(text1[n])+"\u0d3e";
				swaraChihnamOutput.append(I);
				n++;
			}
			else if ((text1[n] == '\u0d4b'|| text1[n+1] == '\u0d4b'))
			{
				String I = "\u0d47"+Character.toString(text1[n])+"\u0d3e";
				swaraChihnamOutput.append(I);
				n++;
			}
			else
				swaraChihnamOutput.append(text1[n]);

		}

	}


	public String show(String text)
	{		
		// Null text throws at the first replaceAll; empty text runs through both passes with no
		// loop iterations and returns an empty string.
		reshapetext = text ;
		// chillu letters written with a joiner

		reshapetext  = reshapetext.replaceAll("\u0d32\u0d4d\u200d", "\u0dbe");
		
		reshapetext = reshapetext.replaceAll("\u0d23\u0d4d\u200d", "\u0dbc");
		reshapetext = reshapetext.replaceAll("\u0d30\u0d4d\u200d", "\u0dbd");
		reshapetext = reshapetext.replaceAll("\u0d33\u0d4d\u200d", "\u0dbf");
		reshapetext = reshapetext.replaceAll("\u0d28\u0d4d\u200d", "\u0dbb");

		// Runs after the chillu replacements and before kootaksharamReplace, so this five-char
		// sequence becomes U+0DC1 instead of being split into two-consonant groups.
		reshapetext = reshapetext.replaceAll("\u0d38\u0d4d\u0d31\u0d4d\u0d31", "\u0dc1");

		// Order matters: swaraChihnamReplace reads reshapetext as kootaksharamReplace left it, and
		// the return value comes from the static swaraChihnamOutput.
		kootaksharamReplace(reshapetext);


		swaraChihnamReplace();

		return swaraChihnamOutput.toString();
	}

}
